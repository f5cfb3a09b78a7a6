/*
 * Renders feed entries of type ListNewsItem as news rows: the AdapterDelegate hooks route to
 * matchesItem and bindItem, which hand each entry to an ItemViewHolder. The holder fills the
 * title, label chips, date, counters and photo, and forwards taps to the ResultCallback after
 * restyling the header. Titles pass through setHtmlText, which turns nobr runs into non-breaking
 * spaces and renames b tags to bb. Html.fromHtml then hands bb to BoldTagHandler, which wraps the
 * enclosed text in a BoldSpan that recolors it rather than changing its weight.
 */
package unnamed

import android.net.Uri
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import org.xml.sax.XMLReader
import ru.fenroria.news.lib.news.R

/**
 * spanCount is compared with 478 in bind to pick the photo and counter layout, and itemStyle may
 * be null, in which case no theme label is filtered out.
 */
class NewsListAdapter2(
    private val listener: ResultCallback,
    private val listItemStyle: ListItemStyle,
    private val itemStyle: NewsPageParams?,
    private val glide: RequestManager,
    private val spanCount: Int
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(o: List<Any>, i: Int): Boolean {
        return matchesItem(o, i)
    }

    override fun onBindViewHolder(o: List<Any>, i: Int, e: RecyclerView.ViewHolder, list: MutableList<Any>) {
        bindItem(o, i, e, list)
    }

    /**
     * Every row uses list_item_news_text, and the holder looks up its child views once when it is
     * created.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(ViewUtils.inflate(parent, R.layout.list_item_news_text))
    }

    /**
     * Throws if position is outside items; the claim is made only for ListNewsItem entries, which
     * is why bindItem's casts succeed.
     */
    private fun matchesItem(items: List<Any>, position: Int): Boolean {
        return items[position] is ListNewsItem
    }

    /**
     * Payloads are ignored, so every bind redraws the whole row.
     */
    private fun bindItem(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ItemViewHolder).bind(items[position] as ListNewsItem, spanCount, position)
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val headerView: TextView
        private val dateView: TextView
        private val viewsView: TextView
        private val labelsLayout: FlexboxLayout
        private val viewsIcon: ImageView
        private val commentsIcon: ImageView
        private val photoView: ImageView
        private val commercialLabelView: ImageView
        private val commentsView: TextView
        private val discussView: TextView
        private val tagHandler: BoldTagHandler

        init {
            headerView = itemView.findViewById<View>(R.id.header) as TextView
            dateView = itemView.findViewById(R.id.date)
            viewsView = itemView.findViewById(R.id.views)
            labelsLayout = itemView.findViewById(R.id.labelsLayout)
            viewsIcon = itemView.findViewById<View>(R.id.viewsIcon) as ImageView
            commentsIcon = itemView.findViewById<View>(R.id.commentsIcon) as ImageView
            photoView = itemView.findViewById<View>(R.id.photo) as ImageView
            commercialLabelView = itemView.findViewById<View>(R.id.commercial_label) as ImageView
            commentsView = itemView.findViewById<View>(R.id.comments) as TextView
            discussView = itemView.findViewById<View>(R.id.discuss) as TextView
            // The highlight colors are resolved once from the holder's context and reused for
            // every title this holder shows.
            tagHandler = BoldTagHandler(
                ContextCompat.getColor(itemView.context, R.color.colorAccent),
                ContextCompat.getColor(itemView.context, R.color.white)
            )
        }

        fun bind(listNewsItem: ListNewsItem, spanCount: Int, position: Int) {
            val newsDetails = listNewsItem.newsData
            // The zero-width joiner entity is prepended before the title is parsed as HTML.
            setHtmlText("&zwj;" + newsDetails.title, headerView)
            // On bind the header is styled from the stored last-visit time; the click handlers
            // restyle it with the current time.
            listItemStyle.applyStyle(headerView, newsDetails.lastVisitedTimeStamp)
            // Holders are recycled, so the chips from the previous item must be removed first or
            // labels would pile up.
            labelsLayout.removeAllViews()
            if (!newsDetails.themes.isEmpty()) {
                for (theme in newsDetails.themes) {
                    // A theme whose id string equals itemStyle.theme is skipped; for example, with
                    // theme "12", the theme with id 12 gets no chip. When itemStyle is null, no id
                    // string equals null, so every theme is shown.
                    if (theme.id.toString() != itemStyle?.theme) {
                        val textView =
                            ViewUtils.inflate(labelsLayout, R.layout.view_format_label) as TextView
                        textView.text = theme.name
                        labelsLayout.addView(textView)
                        textView.setOnClickListener { view ->
                            onFormatLabelClick(
                                theme,
                                view
                            )
                        }
                    }
                }
            }
            if (!newsDetails.rubrics.isEmpty()) {
                for (rubric in newsDetails.rubrics) {
                    val textView =
                        ViewUtils.inflate(labelsLayout, R.layout.view_rubric_label) as TextView
                    textView.text = rubric.name
                    labelsLayout.addView(textView)
                    textView.setOnClickListener { view -> onRubricClick(rubric, view) }
                }
            }
            // Keywords reuse the format-label layout but get no click listener.
            if (!newsDetails.headerKeywords.isEmpty()) {
                for (keyword in newsDetails.headerKeywords) {
                    val textView =
                        ViewUtils.inflate(labelsLayout, R.layout.view_format_label) as TextView
                    textView.text = keyword
                    labelsLayout.addView(textView)
                }
            }

            // set date
            val dateFormat = shortDayMonthYearTimeFormat
            dateView.text = reformatDate(newsDetails.publishAt, dateFormat, false)

            // set click listeners
            itemView.setOnClickListener { view ->
                onItemClick(
                    newsDetails,
                    view
                )
            }
            commentsIcon.setOnClickListener { view -> onCommentsIconClick(newsDetails, view) }
            commentsView.setOnClickListener { view -> onCommentsClick(newsDetails, view) }
            discussView.setOnClickListener { view -> onDiscussClick(newsDetails, view) }

            // set views count
            val showViews = newsDetails.viewsCount != 0L
            ViewUtils.setVisible(viewsView, showViews)
            ViewUtils.setVisible(viewsIcon, showViews)
            if (showViews) {
                viewsView.text = newsDetails.viewsCount.toString()
            }

            // set comments count
            updateCommentsVisibility(
                commentsView,
                commentsIcon,
                newsDetails.commentsCount,
                itemView.context,
                discussView,
                false,
                newsDetails.isCommentsAllowed
            )

            // show commercial label
            ViewUtils.setVisible(commercialLabelView, newsDetails.hasMainPhotoCommercialLabel)
            // in this mode the photo is shown only when present and the counters are hidden
            if (spanCount == 478) {
                val photoUrl = newsDetails.mainPhoto?.url
                // A null or empty URL hides the photo and starts no load.
                if (photoUrl != null && photoUrl.isNotEmpty()) {
                    show(photoView)
                    loadPhoto(newsDetails.mainPhoto?.url ?: "")
                } else {
                    hide(photoView)
                }
                hide(viewsView)
                hide(viewsIcon)
                ViewUtils.gone(commentsView)
            } else {
                // Outside that mode the photo's visibility is not changed here, and the load uses
                // an empty string when mainPhoto or its url is null.
                loadPhoto(newsDetails.mainPhoto?.url ?: "")
            }
        }

        private fun onFormatLabelClick(theme: Category, view: View) {
            listener.onTextChanged(theme.id, theme.name)
        }

        private fun onRubricClick(rubric: Category, view: View) {
            listener.onTitleChanged(rubric.id, rubric.name)
        }

        /**
         * absoluteAdapterPosition is read when the tap happens, so it reflects the row's current
         * place in the adapter.
         */
        private fun onItemClick(newsDetails: NewsDetails, view: View) {
            val now = System.currentTimeMillis()
            listItemStyle.applyStyle(headerView, now)
            listener.onStateChanged(newsDetails.id, absoluteAdapterPosition)
        }

        /**
         * The comments icon, comments count and discuss handlers do the same thing: restyle the
         * header and call onRemoved with the item id.
         */
        private fun onCommentsIconClick(newsDetails: NewsDetails, view: View) {
            val now = System.currentTimeMillis()
            listItemStyle.applyStyle(headerView, now)
            listener.onRemoved(newsDetails.id)
        }

        private fun onCommentsClick(newsDetails: NewsDetails, view: View) {
            val now = System.currentTimeMillis()
            listItemStyle.applyStyle(headerView, now)
            listener.onRemoved(newsDetails.id)
        }

        private fun onDiscussClick(newsDetails: NewsDetails, view: View) {
            val now = System.currentTimeMillis()
            listItemStyle.applyStyle(headerView, now)
            listener.onRemoved(newsDetails.id)
        }

        private fun setHtmlText(str: String, textView: TextView) {
            val text: String = if (str.contains("<nobr class=\"_\">")) {
                try {
                    val tmpText: String = str.replace("&amp;", "&")
                        .replace("<nobr class=\"_\">", "á")
                        .replace("</nobr>", "é")
                        .replace("<b>", "<bb>")
                        .replace("</b>", "</bb>")
                    var cleanedText = ""
                    var nobr = false
                    for (i in tmpText.indices) {
                        val c = tmpText[i]
                        if (c == 'á') {
                            nobr = true
                        } else if (nobr && c == ' ') {
                            cleanedText += "\u00a0"
                        } else if (c == 'é') {
                            cleanedText += "\u00a0"
                            nobr = false
                        } else {
                            cleanedText += c
                        }
                    }
                    cleanedText
                } catch (e: Exception) {
                    str.replace("<b>", "<bb>")
                        .replace("</b>", "</bb>")
                }
            } else {
                str.replace("<b>", "<bb>")
                    .replace("</b>", "</bb>")
            }
            // A SPANNABLE buffer keeps the BoldSpan ranges produced by the tag handler.
            textView.setText(
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null, tagHandler),
                TextView.BufferType.SPANNABLE
            )
        }

        /**
         * Uses a background-colored placeholder, crops to fill the view and disables Glide's fade.
         * Glide's into replaces any earlier request on the same view, so a recycled row does not
         * show the old image.
         */
        private fun loadPhoto(photoUrl: String) {
            val options = RequestOptions().dontAnimate().placeholder(R.color.background_middle).centerCrop()
            glide
                .load(Uri.parse(photoUrl))
                .apply(options)
                .into(photoView)
        }

    }

    class BoldTagHandler(
        private val boldBackground: Int,
        private val boldTextColor: Int
    ) :
        Html.TagHandler {
        /**
         * Html.fromHtml calls this only for tags it does not handle itself. Only bb is acted on,
         * and every other such tag is ignored.
         */
        override fun handleTag(opening: Boolean, tag: String?, log: Editable?, reader: XMLReader?) {
            if (tag != null && tag.equals("bb", ignoreCase = true)) {
                if (opening) {
                    appendSpan(log as SpannableStringBuilder, BoldMarker())
                } else {
                    replaceLastSpan(
                        log as SpannableStringBuilder,
                        BoldMarker::class.java,
                        BoldSpan(boldBackground, boldTextColor)
                    )
                }
            }
        }

        /**
         * Turns the marker into a real span from the marker's start to the current end. For
         * example, with "x<bb>ab</bb>" the marker sits at 1 and the length at close is 3, so the
         * BoldSpan covers 1 to 3. An empty pair, where start equals the length, drops the marker
         * and adds no span.
         */
        private fun <T> replaceLastSpan(
            text: SpannableStringBuilder,
            classType: Class<T>,
            replaceSpan: Any
        ) {
            val len = text.length
            val obj = findLastSpan(text, classType)
            val start = text.getSpanStart(obj)
            text.removeSpan(obj)
            if (start != len) {
                text.setSpan(replaceSpan, start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Returns the last element of the getSpans array, or null when there are no spans.
         */
        private fun <T> findLastSpan(text: Spanned, classType: Class<T>): Any? {
            val spans = text.getSpans(0, text.length, classType)
            return if (spans.size == 0) null else spans[spans.size - 1]
        }

        private fun appendSpan(text: SpannableStringBuilder, span: Any) {
            val len = text.length
            // A zero-length SPAN_MARK_MARK marker stays at the opening offset while later text is
            // appended after it.
            text.setSpan(span, len, len, Spanned.SPAN_MARK_MARK)
        }

        /**
         * Carries no data; only its type is used, to find the open marker.
         */
        private class BoldMarker
    }

    /**
     * Sets the paint's background and text colors for the spanned characters; the text weight is
     * not changed.
     */
    class BoldSpan(
        private val backgroundColor: Int,
        private val textColor: Int
    ) : CharacterStyle(), UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.bgColor = backgroundColor
            tp.color = textColor
        }
    }
}

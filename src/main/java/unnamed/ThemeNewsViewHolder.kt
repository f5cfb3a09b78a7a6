/*
 * Binds one news digest card in a RecyclerView: label chips, title, date, counters, photo and
 * click handling. The constructor resolves views, colors and the placeholder drawable once. bind
 * runs for each item, rebuilding the chips and replacing the click listeners, which capture that
 * item's data and position. Clicks report analytics events, forward to SectionLinkListener and
 * recolor the title as read. release clears the photo.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.flexbox.FlexboxLayout
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R

class ThemeNewsViewHolder(
    private val listener: SectionLinkListener,
    private val glide: RequestManager,
    itemView: View
) : RecyclerView.ViewHolder(itemView), Refreshable {

    /**
     * Chosen once in init from the night-mode bits; it falls back to 0 if reading the
     * configuration throws.
     */
    private val placeholderRes: Int

    private val photo: ImageView = itemView.findViewById(R.id.mainPhoto)
    private val title: LinkTextView = itemView.findViewById(R.id.title)
    private val date: TextView = itemView.findViewById(R.id.date)
    private val labelsLayout: FlexboxLayout = itemView.findViewById(R.id.labelsLayout)
    private val views: TextView = itemView.findViewById(R.id.views)
    private val comments: TextView = itemView.findViewById(R.id.comments)
    private val discuss: TextView = itemView.findViewById(R.id.discuss)
    private val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
    private val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
    private val accentLine: View = itemView.findViewById(R.id.accentLine)
    /**
     * Resolved once per holder and passed to setCommentsTextColor on every bind.
     */
    private val textColor = ContextCompat.getColor(itemView.context, R.color.text_color)
    private val readMarkTextColor = ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)
    private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)
    private val photoCommercialLabel: ImageView = itemView.findViewById(R.id.photoCommercialLabel)

    init {
        // 0x30 masks the night bits of uiMode, 32 means night mode is on
        placeholderRes = try {
            if ((itemView.context.resources.configuration.uiMode and 0x30) == 32) {
                R.drawable.ic_acticle_place_holder_night
            } else {
                R.drawable.ic_acticle_place_holder
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Transforms run in the given order, so the image is center-cropped first and the
     * rounded-corner transform then works on the cropped result; the placeholder shows while it
     * loads.
     */
    private fun loadImage(mainPhoto: String) {
        glide.load(Uri.parse(mainPhoto))
            .apply(GlideRequestOptions()
                .placeholder(placeholderRes)
                .applyDefaults()
                .transform(CenterCropTransform(), RoundedCornersTransform(15.dp, 15.dp, 0f, 0f)))
            .into(photo)
    }

    fun bind(newsData: NewsDetails, isHighlighted: Boolean, newsDetailViewMode: Int, position: Int) {
        // Holders are reused, so the old chips are cleared first; without this, labels from
        // earlier items would pile up. Chips are added in the order themes, rubrics, formats.
        labelsLayout.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        if (newsData.themes.isNotEmpty()) {
            newsData.themes.forEach { e ->
                val formatView = inflater.inflate(R.layout.view_format_label_digest, labelsLayout, false)
                formatView.findViewById<TextView>(R.id.formatLabel).text = e.name
                labelsLayout.addView(formatView)
                formatView.setOnClickListener {
                    listener.onReply(e.id, e.name)
                }
            }
        }
        if (newsData.rubrics.isNotEmpty()) {
            newsData.rubrics.forEach { e ->
                val formatView = inflater.inflate(R.layout.view_rubric_label_digest, labelsLayout, false)
                formatView.findViewById<TextView>(R.id.rubricLabel).text = e.name
                labelsLayout.addView(formatView)
                // Rubric chips report onLike instead, while format chips below get no click
                // listener.
                formatView.setOnClickListener {
                    listener.onLike(e.id, e.name)
                }
            }
        }
        if (newsData.formats.isNotEmpty()) {
            newsData.formats.forEach { e ->
                val formatView = inflater.inflate(R.layout.view_format_label_digest, labelsLayout, false)
                formatView.findViewById<TextView>(R.id.formatLabel).text = e.name
                labelsLayout.addView(formatView)
            }
        }
        accentLine.visible(false)

        title.text = HtmlUtils.stripHtmlToText(newsData.title)
        date.text = formatDateWithFlag(newsData.publishAt, dayMonthYearTimeFormat, false)
        title.setCommentsTextColor(newsData, textColor, readMarkTextColor)

        comments.updateCommentsVisibility(commentsIcon, newsData.commentsCount, itemView.context, discuss, isCommentsAllowed = newsData.isCommentsAllowed)
        views.text = newsData.viewsCount.toString()

        // Only mode 478 changes these views here: the view counter, its icon and the discuss text
        // are hidden, and the comments count and its icon are shown.
        if (newsDetailViewMode == 478) {
            views.gone()
            viewsIcon.gone()
            comments.visible()
            commentsIcon.visible()
            discuss.gone()
        }

        // A missing photo gives an empty URL, which still goes through resizeSuffixUrl with the
        // screen width as maxWidth.
        val mainPhotoUrl = newsData.mainPhoto?.url ?: ""
        val w = itemView.context.getScreenWidth()
        loadImage(
            resizeSuffixUrl(
                ImageSpec(mainPhotoUrl, maxWidth = w)
            )
        )
        if (newsData.hasMainPhotoCommercialLabel) {
            newsData.title
        }
        photoCommercialLabel.visible(newsData.hasMainPhotoCommercialLabel)
        // These listeners capture this item's newsData and position, while trackDigest reads
        // absoluteAdapterPosition at click time, so the two numbers can differ after the list
        // changes; analytics is reported before the listener call.
        itemView.setOnClickListener {
            trackDigest()
            trackShowcase(position)
            listener.onDelete(newsData.newsId)
            applyReadMarkColor()
        }
        commentsLayout.setOnClickListener {
            trackShowcase(position)
            listener.onCommentClick(newsData.newsId)
            applyReadMarkColor()
        }
    }

    /**
     * The index is appended to the category, so position 3 reports category Showcase3 with a Click
     * action.
     */
    private fun trackShowcase(index: Int) {
        val category = "Showcase$index"
        AnalyticsBroadcaster.reportEvent(AdEvent(category = category, action = EventType.Click))
    }
    private fun trackDigest() {
        val screen = ScreenType2.Digest
        AnalyticsBroadcaster.reportEvent(ScreenItemEvent(screen, absoluteAdapterPosition))
        AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(screen))
    }

    /**
     * Only a dark theme gets the read-mark color on click; in a light theme the title keeps its
     * color until the next bind sets it.
     */
    private fun applyReadMarkColor() {
        if (itemView.context.isDarkTheme) {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.read_mark_text_color))
        }
    }

    override fun release() {
        photo.clearImage()
    }
}

/*
 * Renders a news entry as a row of the digest list, accepting either a DetailsItem or a
 * LayoutNewsItem that wraps one. The delegate matches the item and unwraps it, applying the
 * wrapper's layout to the row, then hands the NewsDetails to the ViewHolder. The ViewHolder fills
 * the title, date, counters and photo, and wires the click handlers. Clicks go to the
 * SectionLinkListener and to analytics, and they switch the title to the read-mark colour at once.
 * The padding value given to the constructor is passed on every bind, and that value alone chooses
 * between the reduced row and the full row.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.utils.setHtmlText
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsSection
import unnamed.AnalyticsScreen
import unnamed.dpToPx
import unnamed.DigestItemClickEvent
import unnamed.DigestSectionEvent
import unnamed.ImageSpec
import unnamed.LayoutNewsItem
import unnamed.NewsDetails
import unnamed.SectionLinkListener
import unnamed.DetailsItem
import unnamed.setCommentsTextColor
import unnamed.updateCommentsVisibility
import unnamed.dayMonthTimeFormat
import unnamed.reformatDate
import unnamed.hide
import unnamed.scaleImageUrl
import unnamed.inflate
import unnamed.setVisible
import unnamed.show

/**
 * shouldHaveExtraPadding is asked once per bind with the adapter position. glide and
 * onSectionClickListener are shared by every ViewHolder this delegate creates.
 */
class PlainNewsDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val shouldHaveExtraPadding : (position : Int) -> Boolean,
    private val glide: RequestManager,
    private val padding: Int
) :
    AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Both checks are needed so that wrapped and unwrapped items both reach this delegate. The
        // cast on the right runs only after its is-check has passed, because && short-circuits.
        return items[position] is DetailsItem || (items[position] is LayoutNewsItem
                &&(items[position] as LayoutNewsItem).item is DetailsItem)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        var item = items[position]
        // For a wrapper, its layout is applied to the recycled item view before binding. item is
        // then replaced by the inner value, so the DetailsItem cast below holds, as isForViewType
        // guarantees.
        if (item is LayoutNewsItem) {
            val layoutItem = item
            item = (item).item
            layoutItem.layout.applyTo(vh.itemView)
        }
        vh.bind((item as DetailsItem).newsData, shouldHaveExtraPadding(position), padding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate = parent.inflate(R.layout.list_item_plain_news)
        return ViewHolder(
            inflate,
            onSectionClickListener,
            glide,
        )
    }

    class ViewHolder(
        itemView: View,
        val onSectionClickListener: SectionLinkListener,
        val glide: RequestManager
    ) :
        RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val date: TextView = itemView.findViewById(R.id.date)
        val comments: TextView = itemView.findViewById(R.id.comments)
        val discuss: TextView = itemView.findViewById(R.id.discuss)
        val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
        val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
        val photo: ImageView = itemView.findViewById(R.id.photo)
        val commercialLabel: ImageView = itemView.findViewById(R.id.commercial_label)
        val views: TextView = itemView.findViewById(R.id.views)
        private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)
        /**
         * Both colours are resolved once, when the holder is created, not on each bind.
         * textReadColor is the read alternative handed to setCommentsTextColor.
         */
        val textColor = ContextCompat.getColor(itemView.context, R.color.text_color)
        private val textReadColor = ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)

        /**
         * Views are shown or hidden again on every bind because the holder is recycled between
         * items. index is the adapter position at bind time and is used only in the analytics
         * label.
         */
        fun bind(newsData: NewsDetails, hasExtraPadding: Boolean, padding: Int, index: Int) {

            setHtmlText(title, newsData.title, null)
            setCommentsTextColor(title, newsData, textColor, textReadColor)
            // The listeners capture the newsData and index of this bind, and the next bind
            // replaces them. A row click reports the two digest events and the positional click,
            // calls onDelete with the news id, and recolours the title straight away instead of
            // waiting for a rebind.
            itemView.setOnClickListener {
                logEvents()
                logClickEvent(index)
                onSectionClickListener.onDelete(newsData.id)
                setReadMarkTitle()
            }
            // A tap on the comments area reports only the positional click event, not the digest
            // events, before handing the id to onCommentClick.
            commentsLayout.setOnClickListener {
                logClickEvent(index)
                onSectionClickListener.onCommentClick(newsData.id)
                setReadMarkTitle()
            }
            commercialLabel.setVisible(newsData.isCommercial)
            // Text-only variant: counters and photo are hidden
            if (padding == 478) {
                comments.hide()
                commentsIcon.hide()
                discuss.hide()
                views.hide()
                viewsIcon.hide()
                photo.hide()
                // The date is still filled before the early return, so the reduced row keeps its
                // title, date and commercial label. Image loading, the view count and comment
                // visibility are skipped.
                date.text = reformatDate(newsData.publishAt, dayMonthTimeFormat(), false)
                return
            } else {
                // Views hidden by an earlier reduced bind are shown again here. The visibility of
                // discuss is left to updateCommentsVisibility below.
                comments.show()
                commentsIcon.show()
                views.show()
                viewsIcon.show()
                photo.show()

            }
                // With no main photo, an empty URL is passed on. The photo view's layout width
                // serves as the maximum width for scaling.
                val iframe = ImageSpec(
                    newsData.mainPhoto?.url ?: "",
                    maxWidth = photo.layoutParams.width
                )
                val imageUrl = scaleImageUrl(iframe, 1f, false)
                loadImage(imageUrl)

                views.text = newsData.viewsCount.toString()
                date.text = reformatDate(newsData.publishAt, dayMonthTimeFormat(), false)
                // preferAlternate follows isCommentsAllowed, and the helper uses it to choose
                // between the comment count and the discuss view.
                updateCommentsVisibility(
                    comments,
                    commentsIcon = commentsIcon,
                    commentsCount = newsData.commentsCount,
                    context = itemView.context,
                    alternateView = discuss,
                    hideAll = false,
                    preferAlternate = newsData.isCommentsAllowed
                )
        }

        private fun loadImage(imageUrl: String?) {
            // Each load builds fresh options: a colour placeholder, then CenterCrop followed by 8
            // dp RoundedCorners. The crop is applied before the rounding, so the corners are cut
            // on the cropped image. Loading into photo through glide replaces any earlier request
            // for that view when it is recycled.
            glide.load(Uri.parse(imageUrl))
                .apply(
                    RequestOptions().clone().placeholder(R.color.background_middle).transform(
                        CenterCrop(),
                        RoundedCorners(dpToPx(8))
                    )
                ).into(photo)
        }

        private fun logClickEvent(index: Int) {
            // The label embeds the bound index, so index 3 gives "NewsLine3".
            AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Digest, action = AnalyticsAction.Click, label = "NewsLine$index"))
        }

        /**
         * absoluteAdapterPosition is read at click time, so it can differ from the bound index if
         * the list changed after binding.
         */
        private fun logEvents() {
            AnalyticsBroadcaster.reportEvent(
                DigestItemClickEvent(
                    AnalyticsSection.Digest,
                    absoluteAdapterPosition
                )
            )
            AnalyticsBroadcaster.reportEvent(DigestSectionEvent(AnalyticsSection.Digest))
        }

        /**
         * The colour is looked up again rather than taken from textReadColor, but it comes from
         * the same resource.
         */
        private fun setReadMarkTitle() {
            title.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)
            )
        }
    }
}

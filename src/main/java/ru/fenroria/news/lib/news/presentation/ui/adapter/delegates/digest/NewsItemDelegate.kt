/*
 * Renders one news row for a ListNewsItem, bare or wrapped in a LayoutNewsItem whose layout is
 * applied first. The row shows a title, a comments indicator, a view count, an optional rank
 * number and a thumbnail. The ImageShape given to the delegate picks the Glide options: center
 * crop with a colour placeholder for rectangles, or circle crop with a round placeholder. A
 * NumberedNewsItem is handled as a trending entry: it shows its number, its title is stripped of
 * HTML, it gets no image URL, and clicking it reports three analytics events. Clicks on the row or
 * on the comments area forward the news id to the SectionLinkListener and switch the title to the
 * read-mark colour at once.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.core.utils.stripHtmlToText
import ru.fenroria.news.lib.news.R
import unnamed.ActionEvent
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsCategory
import unnamed.AnalyticsScreen
import unnamed.ImageSpec
import unnamed.ImageShape
import unnamed.LayoutNewsItem
import unnamed.ListNewsItem
import unnamed.NewsDetails
import unnamed.SectionLinkListener
import unnamed.PositionEvent
import unnamed.ScreenEvent
import unnamed.Trend
import unnamed.NumberedNewsItem
import unnamed.setCommentsTextColor
import unnamed.updateCommentsVisibility
import unnamed.scaleImageUrl
import unnamed.inflate

internal class NewsItemDelegate(
    private val shape: ImageShape,
    private val onSectionClickListener: SectionLinkListener
) : AdapterDelegate<List<Any>>() {


    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        if (items[position] is LayoutNewsItem) {
            if ((items[position] as LayoutNewsItem).item is ListNewsItem ) {
                return true
            }
        }

        if (items[position] is ListNewsItem) {
            return true
        }
        return false
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {

        val vh: ViewHolder = holder as ViewHolder
        val listNewsItem: ListNewsItem
        if (items[position] is LayoutNewsItem) {
            val layoutNewsItem: LayoutNewsItem = items[position] as LayoutNewsItem
            // isForViewType accepts a wrapper only when its item is a ListNewsItem, so this cast
            // holds for every position routed here.
            listNewsItem = layoutNewsItem.item as ListNewsItem
            val layout = layoutNewsItem.layout
            layout.applyTo(vh.itemView)
        } else {
            listNewsItem = items[position] as ListNewsItem
        }

        vh.bind(listNewsItem, shape)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_news))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.title)
        val position: TextView = itemView.findViewById(R.id.position)
        val comments: TextView = itemView.findViewById(R.id.comments)
        val discuss: TextView = itemView.findViewById(R.id.discuss)
        val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
        val views: TextView = itemView.findViewById(R.id.views)
        private val commentsLayout: LinearLayout = itemView.findViewById(R.id.comments_layout)
        val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
        /**
         * Both colours are resolved once per holder and reused on every bind through
         * setCommentsTextColor.
         */
        val textColor = ContextCompat.getColor(itemView.context, R.color.text_color)
        private val textReadColor =
            ContextCompat.getColor(itemView.context, R.color.read_mark_text_color)


        /**
         * Glide.with(itemView) ties the request to the view's lifecycle, and loading into the same
         * ImageView replaces any request still pending from a previous bind.
         */
        private fun loadImage(imageUrl: String, requestOptions: RequestOptions) {
            Glide.with(itemView)
                .load(Uri.parse(imageUrl))
                .apply(requestOptions)
                .into(image)

        }

        /**
         * Reports, in order, the item's position on the Top5 screen, a Top5 click action and a
         * Top5 screen event.
         */
        private fun logEvents(position: Int) {
            val screen = AnalyticsScreen.Top5
            AnalyticsBroadcaster.reportEvent(
                PositionEvent(
                    screen,
                    position
                )
            )
            AnalyticsBroadcaster.reportEvent(
                ActionEvent(
                    AnalyticsCategory.Top5,
                    AnalyticsAction.Click
                )
            )
            AnalyticsBroadcaster.reportEvent(ScreenEvent(screen))
        }

        private fun setTitleText(item: ListNewsItem) {
            val title1 = item.newsData.title
            // Numbered items get plain text from stripHtmlToText, while other items go through
            // setHtmlText; both then have their colour set by setCommentsTextColor.
            if (item is NumberedNewsItem)
                setTrendingTitle(title1, item.newsData.trend)
            else
                setHtmlText(title, item.newsData.title, null)

            setCommentsTextColor(title, item.newsData, textColor, textReadColor)
        }

        private fun setTrendingTitle(title: String, trendType: Trend) {
            val spannable = stripHtmlToText(title)

            this.title.text = spannable
        }

        fun bind(listNewsItem: ListNewsItem, shape: ImageShape) {
            val newsData: NewsDetails = listNewsItem.newsData

            setTitleText(listNewsItem)

            updateCommentsVisibility(
                comments,
                commentsIcon,
                newsData.commentsCount,
                itemView.context,
                alternateView = discuss,
                hideAll = false,
                preferAlternate = newsData.isCommentsAllowed
            )

            views.text = newsData.viewsCount.toString()
            val isTrending = listNewsItem is NumberedNewsItem
            if (isTrending) {
                position.visibility = View.VISIBLE
                // For example, a NumberedNewsItem with number 3 shows "3", while other items set
                // the view to GONE so that its space collapses.
                position.text = (listNewsItem as NumberedNewsItem).number.toString()
            } else {
                position.visibility = View.GONE
            }

            // There is no else branch, so this expression compiles only if these two cases cover
            // every ImageShape.
            val requestOptions = when (shape) {
                ImageShape.RECTANGLE -> {
                    RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.background_middle))).centerCrop()
                }
                ImageShape.CIRCLE -> {
                    RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.placeholder_round))
                        .circleCrop()
                }
            }

            // Trending items are shown without an image
            val imageUrl = if (isTrending) {
                ""
            } else {
                // A null mainPhoto or url becomes an empty string, which still passes through
                // scaleImageUrl with a maximum width of 400 and a factor of 1.
                val itemImageUrl = newsData.mainPhoto?.url ?: ""
                scaleImageUrl(ImageSpec(itemImageUrl, maxWidth = 400), 1f, false)
            }
            loadImage(imageUrl, requestOptions)

            // Both click listeners are reassigned on every bind, so a recycled row never acts on
            // an earlier item's id.
            itemView.setOnClickListener {
                // Only numbered items report analytics, using their displayed number as the
                // position.
                if (listNewsItem is NumberedNewsItem) {
                    logEvents(listNewsItem.number)
                }
                onSectionClickListener.onDelete(newsData.id)
                // The title is recoloured directly, so the row looks read without waiting for a
                // rebind.
                title.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.read_mark_text_color
                    )
                )
            }
            // Tapping the comments area opens comments for this id and also marks the title with
            // the read-mark colour.
            commentsLayout.setOnClickListener {
                onSectionClickListener.onCommentClick(newsData.id)
                title.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.read_mark_text_color
                    )
                )
            }
        }
    }
}

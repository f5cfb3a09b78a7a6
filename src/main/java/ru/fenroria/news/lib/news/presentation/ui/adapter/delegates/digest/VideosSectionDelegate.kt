/*
 * Renders a video digest section as an outer-list row holding a title and a horizontal, snapping
 * list of videos. The section may come bare or wrapped in a LayoutNewsItem. A view analytics event
 * is reported on every bind. Each holder sets up its inner list once, on a shared pool. bind then
 * attaches a fresh NewsAdapter and restores the scroll position that listStateController holds for
 * the row, while the scroll listener writes that position back as the user scrolls.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ui.snap.RecyclerViewSnapHelper
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.HorizontalOffsetDecoration
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsAdapter
import unnamed.AnalyticsBroadcaster
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.SectionLinkListener
import unnamed.VideoSection
import unnamed.inflate

internal class VideosSectionDelegate(
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val onSectionClickListener: SectionLinkListener,
    private val listStateController: ListStateController,
    private val glide: RequestManager,
    private val columnCount: Int,
) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean = (items[position] is LayoutNewsItem &&
        (items[position] as LayoutNewsItem).item is VideoSection) || items[position] is VideoSection

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
        parent.inflate(R.layout.section_video),
    )

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val sectionItem = if (items[position] is LayoutNewsItem) {
            val item = (items[position] as LayoutNewsItem).item as VideoSection
            (items[position] as LayoutNewsItem).layout.applyTo((holder as ViewHolder).itemView)
            item
        } else {
            items[position] as VideoSection
        }
        // This is reported on each bind, so a row that is shown again after recycling or a refresh
        // reports another view.
        AnalyticsBroadcaster.reportEvent(
            AnalyticsEvent2(
                AnalyticsScreen.VideoDay,
                AnalyticsAction.View,
            ),
        )
        (holder as ViewHolder).bind(sectionItem)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val newsRecyclerView: RecyclerView
        private var titleView: TextView
        private var newsAdapter: NewsAdapter? = null

        init {
            newsRecyclerView = itemView.findViewById(R.id.newsRecyclerView)
            titleView = itemView.findViewById(R.id.title)

            initRecycler(itemView, recycledViewPool)
        }

        private fun initRecycler(view: View, pools: RecyclerView.RecycledViewPool) {
            val layoutManager = LinearLayoutManager(
                view.context,
                RecyclerView.HORIZONTAL,
                false,
            )
            // Six items are prepared ahead of time when this nested list is about to come on
            // screen, so its first cards are ready.
            layoutManager.initialPrefetchItemCount = 6
            newsRecyclerView.layoutManager = layoutManager
            newsRecyclerView.setHasFixedSize(true)
            // The pool passed in to the delegate is shared, so video item views can be reused
            // across every row that uses it.
            newsRecyclerView.setRecycledViewPool(pools)
            val sidePadding = view.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            val tablet = view.context.resources.getBoolean(R.bool.is_tablet)
            newsRecyclerView.addItemDecoration(HorizontalOffsetDecoration(sidePadding, tablet))
            // Tablets snap through RecyclerViewSnapHelper, built with Gravity.START. Other devices
            // use LinearSnapHelper, which settles on the item nearest the centre.
            if (tablet) {
                val snapHelper = RecyclerViewSnapHelper(Gravity.START)
                snapHelper.attachToRecyclerView(newsRecyclerView)
            } else {
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(newsRecyclerView)
            }
            newsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Only the start of a drag is reported, once per gesture, not every scroll
                        // frame or fling.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            AnalyticsBroadcaster.reportEvent(
                                AnalyticsEvent2(
                                    AnalyticsScreen.VideoDay,
                                    AnalyticsAction.Scroll,
                                ),
                            )
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // This may be -1 when no card is fully visible, and that value is saved as it
                    // is.
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // adapterPosition is -1 while the holder is not bound to a row, so there would
                    // be no key to save the position under.
                    if (adapterPosition != -1) {
                        listStateController.saveScrollPosition(adapterPosition, pos)
                    }
                }
            })
        }

        // Turns line breaks and non-breaking spaces into spaces and drops HTML tags
        private fun stripHtml(html: String?): String {
            // For "a<b>c</b>", then a line break, then "d", the break becomes a space and both
            // tags are dropped, giving "ac d". Null input gives an empty string.
            var s = if (html == null) {
                ""
            } else {
                // "&nbsp;" is replaced before the bare "&nbsp" form, so no stray ";" is left
                // behind. The non-greedy tag pattern removes each tag separately instead of
                // everything between the first "<" and the last ">".
                html.replace("\r", " ")
                    .replace("\n", " ").replace("&nbsp;", " ")
                    .replace("<.*?(>|/>)".toRegex(), "")
                    .replace("&nbsp", " ")
            }
            return s
        }

        fun bind(videoSectionItem: VideoSection) {
            // An empty title falls back to the video_of_the_day string resource; a non-empty one
            // is shown with its tags stripped.
            if (videoSectionItem.title.isEmpty()) {
                titleView.text = itemView.context.resources.getString(R.string.video_of_the_day)
            } else {
                titleView.text = stripHtml(videoSectionItem.title)
            }
            // A new adapter is made on every bind and replaces the old one, so no items carry over
            // from the previous section.
            newsAdapter = NewsAdapter(onSectionClickListener, glide, null, columnCount)
            newsRecyclerView.adapter = newsAdapter
            newsAdapter?.setItems(videoSectionItem.videos)
            newsAdapter?.notifyDataSetChanged()
            // The restore runs after the items are set, so the saved position exists in the
            // adapter. It is keyed by this row's adapterPosition, the same key the scroll listener
            // saves under.
            newsRecyclerView.scrollToPosition(listStateController.getScrollPosition(adapterPosition))
        }
    }
}

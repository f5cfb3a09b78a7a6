/*
 * Renders list positions that hold a ReplacementSubsection, whether bare or wrapped in a
 * LayoutNewsItem, as a row with a nested horizontal RecyclerView. Each row's holder binds either a
 * titled HorizontalSectionItem list or a GroupSubsection list that receives the ad settings. All
 * nested lists share one recycled view pool. listStateController keeps each row's horizontal
 * scroll position, keyed by the outer adapter position. The holder saves that position while the
 * user scrolls and restores it at the end of every bind.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.news.R

/**
 * glide and maxItemsCount go to every SectionListAdapter, while adManager, analytics,
 * onAdLoadIsOver and adsEnabled go only to GroupSubsectionAdapter.
 */
class HorizontalSectionAdapter(
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val onSectionClickListener: SectionLinkListener,
    private val listStateController: ListStateController,
    private val glide: com.bumptech.glide.h,
    private val maxItemsCount: Int,
    private val adManager: AdsStorage?,
    private val analytics: AdBlock?,
    private val onAdLoadIsOver: () -> Unit,
    private val adsEnabled: Boolean
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(
            R.layout.section_horizontal_item2
        )
        return SectionViewHolder(view, recycledViewPool, onSectionClickListener, listStateController)
    }

    /**
     * Items that match neither shape are left to other delegates of the outer list.
     */
    override fun isHorizontalItem(items: List<Any>, position: Int): Boolean {
        return (items[position] is ReplacementSubsection) || (items[position] is LayoutNewsItem && ((items[position] as LayoutNewsItem).newsItem is ReplacementSubsection))
    }


    override fun bindHorizontalItem(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val sectionHolder = holder as SectionViewHolder
        val data: ListBlock

        // Only wrapped items carry a layout, so bare items keep whatever layout the recycled view
        // last had applied.
        when (val item = items[position]) {
            is LayoutNewsItem -> {
                data =
                    if (item.newsItem is ReplacementSubsection) item.newsItem as ListBlock
                    else item.newsItem as HorizontalSectionItem

                val config = item.layout
                config.applyTo(sectionHolder.itemView)
            }
            is ReplacementSubsection -> data = item
            else -> data = item as HorizontalSectionItem
        }
        sectionHolder.bind(data)
    }

    private inner class SectionViewHolder(
        itemView: View,
        recycledViewPool: RecyclerView.RecycledViewPool,
        private val sectionClickListener: SectionLinkListener,
        private val listStateController: ListStateController
    ) : RecyclerView.ViewHolder(itemView) {

        private val newsRecyclerView = itemView.findViewById<RecyclerView>(R.id.newsRecyclerView)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val sectionView = itemView.findViewById<View>(R.id.view)
        private val rootView = itemView.findViewById<View>(R.id.root_view)
        /**
         * Only the most recent SectionListAdapter is kept here; a GroupSubsectionAdapter is never
         * stored in this field.
         */
        private var newsAdapter: SectionListAdapter? = null
        private val backgroundDrawable = ColorResources.getDrawable(itemView.context, R.drawable.bg_card_item)

        init {
            setupRecycler(itemView, recycledViewPool)
        }

        private fun setupRecycler(view: View, recycledViewPool: RecyclerView.RecycledViewPool) {
            val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            // Lets the outer list prefetch up to six nested items when this row is about to scroll
            // into view.
            layoutManager.setInitialPrefetchItemCount(6)
            newsRecyclerView.layoutManager = layoutManager
            newsRecyclerView.setHasFixedSize(true)
            // Sharing the pool lets nested item views be reused across different rows instead of
            // being inflated again for each row.
            newsRecyclerView.setRecycledViewPool(recycledViewPool)

            val margin = view.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            // The tablet flag is read here but does not affect the decoration
            val isTablet = view.context.resources.getBoolean(R.bool.is_tablet)
            // The spacing comes from the small_margin dimension in pixels.
            val divider = SectionItemDecoration(
                margin, false
            )
            newsRecyclerView.addItemDecoration(divider)
            androidx.recyclerview.widget.o().attachToRecyclerView(newsRecyclerView)
            newsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This is -1 (NO_POSITION) when no nested item is fully visible, and that
                    // value is saved as it stands.
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // A holder being recycled or not yet bound has no outer position, so nothing
                    // is saved for it.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listStateController.saveScrollPosition(adapterPosition, position)
                    }
                }
            })
        }

        /**
         * The two type checks are independent; an item matching neither leaves the previous nested
         * adapter in place, but the scroll restore below still runs.
         */
        fun bind(sectionItem: ListBlock) {
            if (sectionItem is HorizontalSectionItem) {
                titleView.show()
                sectionView.hide()
                // An empty title falls back to the news_title string resource.
                if (sectionItem.title.isEmpty()) {
                    titleView.text = itemView.context.resources.getString(R.string.news_title)
                } else {
                    titleView.text = sectionItem.title
                }
                // A fresh adapter is created on every bind, so the previous one is dropped and the
                // whole nested list is redrawn.
                SectionListAdapter(sectionClickListener, glide, maxItemsCount = maxItemsCount).also {
                    newsRecyclerView.adapter = it
                    newsAdapter = it
                }
                newsAdapter?.setItems(sectionItem.sectionList)
                newsAdapter?.notifyDataSetChanged()
            }

            if (sectionItem is GroupSubsection) {
                titleView.hide()
                val isTablet = itemView.context.resources.getBoolean(R.bool.is_tablet)
                // The divider view is shown only when the is_tablet resource is false.
                if (isTablet) sectionView.hide() else sectionView.show()
                val adapter: GroupSubsectionAdapter =
                    GroupSubsectionAdapter(
                        sectionClickListener,
                        recycledViewPool,
                        adManager,
                        analytics,
                        onAdLoadIsOver,
                        adsEnabled
                    ).also {

                        newsRecyclerView.adapter = it
                    }

                adapter.setItems(sectionItem.items)
                adapter.notifyDataSetChanged()
            }
            // This runs after the nested adapter is set, so the restored position applies to the
            // new items.
            newsRecyclerView.scrollToPosition(listStateController.getScrollPosition(adapterPosition))

        }
    }
}

/*
 * Renders a section as a titled horizontal carousel nested inside the outer list. Positions
 * holding a HorizontalSubsectSection, bare or wrapped in a LayoutNewsItem, are claimed here, and a
 * wrapper's layout is applied to the row before binding. The ViewHolder builds its inner
 * horizontal RecyclerView once, when the holder is created. Each bind then installs a fresh
 * NewsAdapter or NewNewsAdapter on it. Horizontal scroll positions live in the shared
 * ListStateController, keyed by the outer adapter position: a scroll listener writes them and
 * every bind reads one back.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ui.snap.RecyclerViewSnapHelper
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.HorizontalOffsetDecoration
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewNewsAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.DigestSection
import unnamed.SectionGroup
import unnamed.HorizontalSubsectSection
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.NewNewsSection
import unnamed.SectionLinkListener
import unnamed.hide
import unnamed.inflate
import unnamed.show

/**
 * The recycled view pool is shared by every inner list this delegate creates, and spanCount is
 * passed unchanged to each NewsAdapter.
 */
internal class HorizontalSubsectSectionDelegate(
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val onSectionClickListener: SectionLinkListener,
    private val listStateController: ListStateController,
    private val glide: RequestManager,
    private val spanCount: Int
) : AdapterDelegate<List<Any>>() {

    /**
     * Claims a position when the item, or the item inside a LayoutNewsItem, is a
     * HorizontalSubsectSection. Binding also handles SectionGroup, but this check never
     * routes one here.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        if (items[position] is LayoutNewsItem) {
            if ((items[position] as LayoutNewsItem).item is HorizontalSubsectSection) {
                return true
            }
        }

        if (items[position] is HorizontalSubsectSection) {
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
        // The holder always comes from onCreateViewHolder below, so the cast to the private
        // ViewHolder holds.
        val vh: ViewHolder = holder as ViewHolder
        val sectionItem: DigestSection
        if (items[position] is LayoutNewsItem) {
            val layoutNewsItem: LayoutNewsItem = items[position] as LayoutNewsItem
            if (layoutNewsItem.item is HorizontalSubsectSection) {
                sectionItem = layoutNewsItem.item as HorizontalSubsectSection
            } else {
                sectionItem = layoutNewsItem.item as SectionGroup
            }
            val layout = layoutNewsItem.layout
            // The wrapper's layout is applied to the row view before the section is bound, so
            // layout and content change together.
            layout.applyTo(vh.itemView)
        } else {
            if (items[position] is HorizontalSubsectSection) {
                sectionItem = items[position] as HorizontalSubsectSection
            } else {
                sectionItem = items[position] as SectionGroup
            }
        }

        vh.bindSectionItem(sectionItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(
                R.layout.section_horizontal_item2
            ),
            recycledViewPool,
            onSectionClickListener,listStateController
        )
    }


    private inner class ViewHolder(
        itemView: View,
        recycledViewPool: RecyclerView.RecycledViewPool,
        private val onSectionClickListener: SectionLinkListener,
        private val listStateController: ListStateController
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the NewsAdapter from the most recent SectionGroup bind and is replaced on each
         * such bind.
         */
        private var adapter: NewsAdapter? = null
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.newsRecyclerView)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val divider: View = itemView.findViewById(R.id.view)
        private val rootView: View = itemView.findViewById(R.id.root_view)
        private val background: Drawable? =
            ContextCompat.getDrawable(itemView.context, R.drawable.bg_card_item)

        init {
            // Runs once per holder, so decorations, the snap helper and the scroll listener are
            // added exactly once even though the holder is rebound many times.
            initRecycler(itemView, recycledViewPool)
        }

        private fun initRecycler(view: View, recycledViewPool: RecyclerView.RecycledViewPool) {
            val layout = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            // Lets the layout manager prefetch six inner items when the carousel scrolls into view
            // in the outer list.
            layout.initialPrefetchItemCount = 6
            recyclerView.layoutManager = layout
            // Swapping adapters does not change the carousel's own size, so RecyclerView can skip
            // a full relayout of itself on data changes.
            recyclerView.setHasFixedSize(true)
            recyclerView.setRecycledViewPool(recycledViewPool)
            val offset = view.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            val isTablet = view.context.resources.getBoolean(R.bool.is_tablet)
            recyclerView.addItemDecoration(HorizontalOffsetDecoration(offset,isTablet))

            // Tablets snap the first item to the start edge through the custom helper, while
            // phones centre the nearest item with LinearSnapHelper.
            if (isTablet) {
                val snapHelper = RecyclerViewSnapHelper(Gravity.START)
                snapHelper.attachToRecyclerView(recyclerView)
            } else {
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(recyclerView)
            }

            // Remember the first fully visible item so the scroll position survives rebinding
            recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    // This can be RecyclerView.NO_POSITION when no inner item is fully visible.
                    val index = lm.findFirstCompletelyVisibleItemPosition()
                    // adapterPosition is NO_POSITION while the holder is detached or being
                    // removed, so nothing is saved under that key.
                    if (adapterPosition != RecyclerView.NO_POSITION)
                        listStateController.saveScrollPosition(adapterPosition,index)
                }
            })
        }


        /**
         * Only SectionGroup and NewNewsSection fill the list. Any other DigestSection
         * leaves the previous adapter in place, and the scroll position is still restored.
         */
        fun bindSectionItem(sectionItem: DigestSection) {
            if (sectionItem is SectionGroup) {
                titleView.show()
                divider.hide()
                // An empty title falls back to the generic news title string.
                if (sectionItem.properties.title.isEmpty()) {
                    titleView.text = itemView.context.resources.getString(R.string.news_title)
                } else {
                    titleView.text = sectionItem.properties.title
                }
                // Each SectionGroup bind creates a new adapter rather than reusing the previous
                // one, then performs a full data refresh.
                adapter = NewsAdapter(onSectionClickListener, glide, null, spanCount)

                recyclerView.adapter = adapter
                adapter?.setItems(sectionItem.sectionList)
                adapter?.notifyDataSetChanged()
            }

            if (sectionItem is NewNewsSection) {
                titleView.hide()
                // On phones the divider keeps whatever visibility it already had from an earlier
                // bind.
                if (itemView.context.resources.getBoolean(R.bool.is_tablet)) {
                    divider.hide()
                }
                // This recycledViewPool resolves to the delegate's shared pool, because the
                // ViewHolder constructor parameter of that name is not a property.
                val newsAdapter = NewNewsAdapter(onSectionClickListener, recycledViewPool)
                recyclerView.adapter = newsAdapter
                newsAdapter.setItems(sectionItem.items)
                newsAdapter.notifyDataSetChanged()
            }
            // Restore the saved horizontal scroll position of this section
            recyclerView.scrollToPosition(listStateController.getScrollPosition(adapterPosition))

        }
    }
}

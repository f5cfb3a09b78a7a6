/*
 * Renders a top-news digest section as one outer-list row holding two nested lists: a two-span
 * grid of the section's articles and a single-column side list. The section may come bare or
 * wrapped in a LayoutNewsItem, whose layout is applied to the row first. Each view holder builds
 * both inner adapters once, when it is created. bind fills the grid at once, but fills the side
 * list later, from a layout-change listener on the grid, so the side list's length follows the
 * grid's measured height.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.TopNewsSectionAdapter
import unnamed.AdBlock
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.ArticleItem
import unnamed.AdItem
import unnamed.ExtraPaddingItem
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.SectionLinkListener
import unnamed.SeparatorItem
import unnamed.TopNewsSectionItem
import unnamed.inflate

internal class TopNewsSectionDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val adsStorage: AdsStorage,
    private val glide: RequestManager,
    private val columnCount: Int,
    private val recycledViewPool: RecyclerView.RecycledViewPool?,
    private val listStateController: ListStateController?,
    private val adBlock: AdBlock,
    private val showAds: Boolean,
) : AdapterDelegate<List<Any>>() {
    /**
     * Matches a TopNewsSectionItem whether it stands alone or is wrapped as the item of a
     * LayoutNewsItem, and onBindViewHolder unwraps both shapes the same way.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = (items[position] is LayoutNewsItem &&
        (items[position] as LayoutNewsItem).item is TopNewsSectionItem) || items[position] is TopNewsSectionItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
        parent.inflate(R.layout.section_top_news),
    )

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val sectionItem = if (items[position] is LayoutNewsItem) {
            val item = (items[position] as LayoutNewsItem)
            val sectionItem = item.item as TopNewsSectionItem
            // Only the wrapped form applies a layout to the row; a bare item leaves the row view
            // as it is.
            item.layout.applyTo((holder as ViewHolder).itemView)
            sectionItem
        } else {
            items[position] as TopNewsSectionItem
        }
        (holder as ViewHolder).bind(sectionItem)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val articlesRecyclerView: RecyclerView
        private val leftColumnRecyclerView: RecyclerView

        private var articlesAdapter: TopNewsSectionAdapter? = null
        private var leftColumnAdapter: TopNewsSectionAdapter? = null

        /**
         * Holds the last section that was bound, so that bind can compare the next one against it
         * by equality.
         */
        private var currentSectionItem: TopNewsSectionItem? = null

        /**
         * Holds the listener currently attached to the grid, so that a later bind can detach it
         * before adding one for a new section.
         */
        private var layoutListener: View.OnLayoutChangeListener? = null

        init {
            articlesRecyclerView = itemView.findViewById(R.id.articlesRecyclerView)
            leftColumnRecyclerView = itemView.findViewById(R.id.leftColumnRecyclerView)
            initRecycler(itemView)
        }

        private fun initRecycler(view: View) {
            articlesAdapter = TopNewsSectionAdapter(
                onSectionClickListener,
                adsStorage,
                glide,
                columnCount,
                recycledViewPool,
                listStateController,
                adBlock,
                showAds,
            )
            val spanCount = 2
            val layoutManager = GridLayoutManager(view.context, spanCount)
            // Ads, padding, separators and ArticleItem entries fill both spans, taking a full row
            // each. Every other item takes one span, so two of them share a row.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = articlesAdapter?.getItem(position)
                    return when (item) {
                        is AdItem -> spanCount
                        is ExtraPaddingItem -> spanCount
                        is SeparatorItem -> spanCount
                        is ArticleItem -> spanCount
                        else -> 1
                    }
                }
            }
            articlesRecyclerView.layoutManager = layoutManager
            // With a fixed size set, RecyclerView need not remeasure itself when only its contents
            // change.
            articlesRecyclerView.setHasFixedSize(true)
            articlesRecyclerView.adapter = articlesAdapter

            leftColumnAdapter = TopNewsSectionAdapter(
                onSectionClickListener,
                adsStorage,
                glide,
                columnCount,
                recycledViewPool,
                listStateController,
                adBlock,
                showAds,
            )
            leftColumnRecyclerView.layoutManager = LinearLayoutManager(view.context)
            leftColumnRecyclerView.setHasFixedSize(true)
            leftColumnRecyclerView.adapter = leftColumnAdapter

            // Both inner lists leave scrolling to the outer list instead of scrolling on their
            // own.
            articlesRecyclerView.isNestedScrollingEnabled = false
            leftColumnRecyclerView.isNestedScrollingEnabled = false
        }

        fun bind(sectionItem: TopNewsSectionItem) {
            // The adapters and the listener are reset only on a first bind, or when the new
            // section is unequal to the last one bound.
            if (currentSectionItem == null || currentSectionItem != sectionItem) {
                articlesAdapter?.setItems(sectionItem.sectionList)
                articlesAdapter?.notifyDataSetChanged()
                // Fill the left column with as many items as fit the grid's height, always keeping the last one
                layoutListener?.let { articlesRecyclerView.removeOnLayoutChangeListener(it) }
                val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    val h = bottom - top
                    val columnWidth = 196
                    // Each 196 pixels of height allows one side item, with a minimum of one. For
                    // example, a 700-pixel grid gives 700 / 196 = 3.
                    val columnCount = (h / columnWidth).coerceAtLeast(1)

                    // When every item fits, the list is shown unchanged. This also covers an empty
                    // list, since the count is at least 1.
                    if (columnCount > sectionItem.leftColumnList.size) {
                        leftColumnAdapter?.setItems(sectionItem.leftColumnList)
                    } else {
                        // Otherwise the first count - 1 items are kept, plus the last one. With
                        // five items and a count of 3, that gives items 0, 1 and 4; when the count
                        // equals the list size, the whole list is shown.
                        val items = sectionItem.leftColumnList.subList(0, columnCount - 1).toMutableList()
                        items.add(sectionItem.leftColumnList[sectionItem.leftColumnList.size - 1])
                        leftColumnAdapter?.setItems(items)
                    }
                    leftColumnAdapter?.notifyDataSetChanged()
                }
                articlesRecyclerView.addOnLayoutChangeListener(listener)
                layoutListener = listener
                currentSectionItem = sectionItem
            }
        }
    }
}

/*
 * Shows a digest row as a horizontal strip of news, using one view type for two item kinds,
 * SectionGroup and NewNewsSection, each optionally wrapped in LayoutNewsItem. The delegate unwraps
 * the item, applies any wrapped layout, reports a View event and hands a DigestSection to the
 * holder. The holder swaps in a NewsAdapter or a NewNewsAdapter to match the kind. Every strip
 * shares the delegate's RecycledViewPool, and each holder saves its first fully visible child in
 * ListStateController under its outer adapter position, so rebinding scrolls back there.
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
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewNewsAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.DigestSection
import unnamed.SectionGroup
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.NewNewsSection
import unnamed.SectionLinkListener
import unnamed.hide
import unnamed.inflate
import unnamed.show

/**
 * Renders either a SectionGroup or a NewNewsSection as a horizontal strip; the item types
 * are told apart at bind time, not by separate view types.
 */
class HorizontalSectionDelegate(private val recycledViewPool: RecyclerView.RecycledViewPool,
                                private val onSectionClickListener: SectionLinkListener,
                                private val listStateController: ListStateController,
                                private val glide: RequestManager,
                                private val maxNewsCount: Int) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return isHorizontalSection(items, position)
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
                                payloads: List<Any>) {
        bindSection(items, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.section_horizontal_item), recycledViewPool,
                onSectionClickListener, listStateController)
    }

    /**
     * Accepts SectionGroup or NewNewsSection, bare or inside a LayoutNewsItem; for instance a
     * LayoutNewsItem wrapping a FeedSectionItem fails both checks and is not claimed here.
     */
    protected fun isHorizontalSection(items: List<Any>, i: Int): Boolean {
        if (items[i] is LayoutNewsItem && ((items[i] as LayoutNewsItem).item is SectionGroup
                        || (items[i] as LayoutNewsItem).item is NewNewsSection)) {
            return true
        }
        return items[i] is SectionGroup || items[i] is NewNewsSection
    }

    protected fun bindSection(items: List<Any>, i: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val holder1 = holder as ViewHolder

        val item = items[i]

        val sectionItem: DigestSection

        // A SectionItem is cast to DigestSection; any other item must be a SectionGroup
        // or the cast throws ClassCastException.
        if (item is LayoutNewsItem) {
            val newsItem = item.item
            sectionItem = if (newsItem is NewNewsSection) newsItem as DigestSection
            else newsItem as SectionGroup

            // Only the wrapped form carries a layout to apply to the row view.
            item.layout.applyTo(holder1.itemView)
        } else {
            sectionItem = if (item is NewNewsSection) item as DigestSection
            else item as SectionGroup
        }

        // Sent on each bind, including rebinds of a row scrolled back into view, not once per
        // section.
        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Netlenka, AnalyticsAction.View))

        holder1.bindSectionItem(sectionItem)
    }

    /**
     * Inner class so bindSectionItem can use the delegate's glide, maxNewsCount and
     * recycledViewPool; the constructor's recycledViewPool parameter is only used during init.
     */
    inner class ViewHolder(itemView: View, recycledViewPool: RecyclerView.RecycledViewPool,
                           private val onSectionClickListener: SectionLinkListener,
                           private val listStateController: ListStateController
    )
        : RecyclerView.ViewHolder(itemView) {

        private val newsRecyclerView: RecyclerView = itemView.findViewById(R.id.newsRecyclerView)
        private var titleView: TextView = itemView.findViewById(R.id.title)
        private var divider: View = itemView.findViewById(R.id.view)
        private var chevronView: View = itemView.findViewById(R.id.chevron)

        private var newsAdapter: NewsAdapter? = null

        init {
            initRecycler(itemView, recycledViewPool)
        }

        private fun initRecycler(view: View, recycledViewPool: RecyclerView.RecycledViewPool) {
            val linearLayoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            // Lets the outer list prefetch six strip items before this row scrolls in.
            linearLayoutManager.setInitialPrefetchItemCount(6)
            newsRecyclerView.layoutManager = linearLayoutManager
            // Tells RecyclerView that adapter changes do not alter this strip's own size, so item
            // updates need not relayout the parent.
            newsRecyclerView.setHasFixedSize(true)
            // One pool shared by all strips lets item views that leave one row be reused by
            // another row.
            newsRecyclerView.setRecycledViewPool(recycledViewPool)

            view.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            // Snap helpers are attached once here because attachToRecyclerView throws if the
            // RecyclerView already has a different OnFlingListener; tablets snap the leading item
            // to the start edge, while phones use LinearSnapHelper, which centers the closest
            // item.
            if (view.context.resources.getBoolean(R.bool.is_tablet)) {
                val snapHelper = RecyclerViewSnapHelper(Gravity.START)
                snapHelper.attachToRecyclerView(newsRecyclerView)
            } else {
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(newsRecyclerView)
            }

            newsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the start of a user drag counts; scrollToPosition during bind never
                    // enters the dragging state, so restoring a position sends no Scroll event.
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Netlenka, AnalyticsAction.Scroll))
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val position = manager.findFirstCompletelyVisibleItemPosition()
                    // Saved under the outer row's adapterPosition, the same key bindSectionItem
                    // reads; the NO_POSITION check skips callbacks while the holder has no current
                    // row.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listStateController.saveScrollPosition(adapterPosition, position)
                    }
                }
            })
        }

        private fun bindLinkClick(horizontalSection: SectionGroup) {
            // An empty link hides the chevron and clears the title's listener, which matters
            // because a reused holder may still hold a listener from an earlier section that had a
            // link.
            if (horizontalSection.properties.link.isNotEmpty()) {
                chevronView.show()
                titleView.setOnClickListener { view -> openSectionLink(this@ViewHolder, horizontalSection, view) }
            } else {
                chevronView.hide()
                titleView.setOnClickListener(null)
            }
        }

        private fun openSectionLink(holder: ViewHolder, section: SectionGroup, view: View) {
            // Sends the section's raw title; e.g. with an empty title the row displays the
            // news_title string, but the listener still receives the empty string.
            holder.onSectionClickListener.onSectionLinkClicked(section.properties.link, section.properties.title)
        }

        fun bindSectionItem(sectionItem: DigestSection) {
            // The two branches are separate checks; a DigestSection of neither type changes no
            // views and only restores the scroll position below.
            if (sectionItem is SectionGroup) {
                titleView.show()
                divider.hide()

                val item = sectionItem as SectionGroup

                if (item.properties.title.isEmpty()) {
                    // Example: an empty title shows the news_title string; any other title is
                    // shown as is.
                    titleView.text = itemView.context.resources.getString(R.string.news_title)
                } else {
                    titleView.text = item.properties.title
                }

                // A new NewsAdapter is built on every bind instead of reusing newsAdapter, so no
                // items from the holder's previous section carry over; it gets the delegate's
                // glide and maxNewsCount.
                newsAdapter = NewsAdapter(onSectionClickListener, glide, null, maxNewsCount)
                newsRecyclerView.adapter = newsAdapter
                newsAdapter?.setItems(item.sectionList)
                newsAdapter?.notifyDataSetChanged()
                bindLinkClick(item)
            }

            if (sectionItem is NewNewsSection) {
                // The title is hidden for this kind, and the divider shows only when the is_tablet
                // resource is false.
                titleView.hide()

                if (itemView.context.resources.getBoolean(R.bool.is_tablet)) {
                    divider.hide()
                } else {
                    divider.show()
                }

                // Here recycledViewPool resolves to the delegate's property, the same pool given
                // to the strip in init.
                val newNewsAdapter = NewNewsAdapter(onSectionClickListener, recycledViewPool)
                newsRecyclerView.adapter = newNewsAdapter
                newNewsAdapter.setItems(sectionItem.items)
                newNewsAdapter.notifyDataSetChanged()
            }

            // Runs for both kinds after the new adapter is set, so the saved position applies to
            // the new items; e.g. if the user left this row with item 5 first fully visible, a
            // rebind starts the strip at item 5.
            newsRecyclerView.scrollToPosition(listStateController.getScrollPosition(adapterPosition))
        }
    }
}

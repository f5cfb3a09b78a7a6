/*
 * Hosts a horizontally scrolling carousel inside one row of an outer list. Each holder builds its
 * nested RecyclerView once, with a WidgetAdapter that shares the delegate's click listener and
 * section style, plus spacing and a snap helper chosen by the tablet flag. Scrolling saves the
 * first fully visible card's position under the row's outer position in the ListStateController
 * and reports drag starts to analytics. Each bind reports a view event and makes the whole row
 * open a fixed link. isForViewType returns false for every item.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.snap.RecyclerViewSnapHelper
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.HorizontalOffsetDecoration
import ru.fenroria.news.lib.news.presentation.ui.adapter.WidgetAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.WidgetListener
import unnamed.Recyclable
import unnamed.SectionStyle
import unnamed.inflate

class AutoSectionDelegate(
        private val onWidgetClickListener: WidgetListener,
        private val listStateController: ListStateController,
        private val widgetPlace: SectionStyle
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.section_auto_item), listStateController)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val item = items[position]
        if (item is LayoutNewsItem) item.item
        // This delegate currently never claims an item.
        return false
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val layoutNewsItem = items[position]
        (holder as ViewHolder).apply {
            // Only a LayoutNewsItem carries a layout to apply to the row view. Any other item
            // leaves the row's layout as it was inflated.
            if (layoutNewsItem is LayoutNewsItem) {
                layoutNewsItem.layout.applyTo(itemView)
            }
            // The view event is reported on every bind, so a row rebound after scrolling back into
            // sight is counted again.
            AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Auto, AnalyticsAction.View))
            bind()
        }
    }

    /**
     * The holder is an inner class so it can reach the delegate's onWidgetClickListener and
     * widgetPlace for its adapter and its click handling.
     */
    private inner class ViewHolder(itemView: View, private val listStateController: ListStateController) : RecyclerView.ViewHolder(itemView), Recyclable, View.OnClickListener {

        private val recyclerView: RecyclerView = itemView.findViewById(R.id.newsRecyclerView)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
        private var adapter: WidgetAdapter? = null

        init {
            initRecycler()
        }

        private fun initRecycler() {
            val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // Lets the outer list prefetch three inner cards when this row is about to come into
            // view.
            layoutManager.let { it.initialPrefetchItemCount = 3 }
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            adapter = WidgetAdapter(onWidgetClickListener, widgetPlace)
            recyclerView.adapter = adapter

            val offsetDecoration = itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            val isTablet = itemView.context.resources.getBoolean(R.bool.is_tablet)
            val decoration = HorizontalOffsetDecoration(offsetDecoration, isTablet)
            recyclerView.addItemDecoration(decoration)
            // On tablets, the card nearest the start edge snaps into place. On phones,
            // LinearSnapHelper centres the nearest card.
            if (isTablet) {
                RecyclerViewSnapHelper(Gravity.START).attachToRecyclerView(recyclerView)
            } else {
                LinearSnapHelper().attachToRecyclerView(recyclerView)
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // nativePosition is -1 when no card is fully visible, and -1 is then saved.
                    // The save is skipped while the row has no adapter position, because the
                    // position would not identify a row.
                    val nativePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        listStateController.saveScrollPosition(absoluteAdapterPosition, nativePosition)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the start of a user drag is reported. Settling after a fling and
                    // programmatic scrolls do not pass through this state.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Auto, AnalyticsAction.Scroll))
                    }
                }
            })
        }

        fun bind() {
            itemView.setOnClickListener(this)
        }

        /**
         * The same fixed link opens for every row, whatever item was bound.
         */
        override fun onClick(v: View?) {
            onWidgetClickListener.onLinkClicked("https://auto.ru")
        }

        override fun onRecycled() {
        }
    }
}

/*
 * Shows a feed section as a row holding a horizontal list of SectionLinkAction entries, whose
 * contents come from FeedController and not from the adapter's item list. The delegate claims
 * FeedSectionItem positions, bare or wrapped in LayoutNewsItem. On bind it applies any wrapped
 * layout and has the holder register with FeedController. Each list the controller pushes fills
 * the holder's FeedAdapter and scrolls back to the position that ListStateController stored for
 * this row, which the holder's scroll listener keeps updated. onRecycled unregisters the holder.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.FeedAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.FeedController
import unnamed.SectionLinkAction
import unnamed.FeedSectionItem
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.SectionLinkListener
import unnamed.Recyclable
import unnamed.inflate
import unnamed.setVisible

class FeedSectionDelegate(private val onSectionClickListener: SectionLinkListener,
                          private val listStateController: ListStateController,
                          private val feedController: FeedController,
                          private val glide: RequestManager) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return isFeedSection(items, position)
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindSection(items, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.section_feed), onSectionClickListener, listStateController, glide)
    }

    /**
     * Matches a FeedSectionItem either directly or as the item inside a LayoutNewsItem; a
     * LayoutNewsItem wrapping anything else falls through to the second check and is rejected,
     * because the wrapper is not itself a FeedSectionItem.
     */
    protected fun isFeedSection(items: List<Any>, i: Int): Boolean {
        if (items[i] is LayoutNewsItem && (items[i] as LayoutNewsItem).item is FeedSectionItem) {
            return true
        }

        return items[i] is FeedSectionItem
    }

    protected fun bindSection(items: List<Any>, i: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val holder1 = holder as ViewHolder

        val item = items[i]
        // Only wrapped items carry a layout to apply; the section item's own data is never read
        // here, since the inner list's contents arrive later through onItemsChanged.
        if (item is LayoutNewsItem) {
            item.layout.applyTo(holder1.itemView)
        }
        holder1.bind()
    }

    /**
     * Inner class so it can reach the delegate's feedController; it passes itself to register and
     * unregister, so the controller's onItemsChanged calls land on this holder.
     */
    inner class ViewHolder(itemView: View,
                           private val onSectionClickListener: SectionLinkListener,
                           private val listStateController: ListStateController,
                           private val glide: RequestManager) : RecyclerView.ViewHolder(itemView),
            FeedController.FeedItemsListener, Recyclable {

        private val recyclerView: RecyclerView = itemView.findViewById(R.id.feedRecyclerView)
        private var adapter: FeedAdapter? = null

        init {
            initRecycler(itemView)
        }

        private fun initRecycler(view: View) {
            val linearLayoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            // Lets the outer list prefetch six items of this nested horizontal list before the row
            // scrolls on screen.
            linearLayoutManager.setInitialPrefetchItemCount(6)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports one Scroll event per drag start rather than per scrolled frame;
                    // flings after the drag and programmatic scrolls do not enter the dragging
                    // state again.
                    if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Themes, AnalyticsAction.Scroll))
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    // Stores the first fully visible child keyed by this row's outer adapter
                    // position, which onItemsChanged reads back; the NO_POSITION check skips
                    // callbacks while the holder has no current row.
                    val position = manager.findFirstCompletelyVisibleItemPosition()
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listStateController.saveScrollPosition(adapterPosition, position)
                    }
                }
            })

            // Read once when the holder is created, so a later remote config value affects only
            // holders created afterwards.
            val imagesEnabled = FirebaseRemoteConfig.getInstance().getBoolean("ui_feedImages")
            adapter = FeedAdapter(onSectionClickListener, glide, imagesEnabled)
            recyclerView.adapter = adapter
        }

        override fun onUpdate() {

        }

        fun bind() {
            // Content for the inner list comes only from FeedController calling onItemsChanged
            // after this registration.
            feedController.register(this)
        }

        override fun onRecycled() {
            // Pairs with bind, so the controller stops sending lists to a holder that may next
            // show a different row.
            feedController.unregister(this)
        }

        override fun onItemsChanged(list: List<SectionLinkAction>) {
            // Shows the list, replaces the adapter's whole list and redraws it, then scrolls to
            // this row's saved position; e.g. if the user left this row with item 4 first fully
            // visible, a new list lands at item 4 again.
            recyclerView.setVisible(true)
            adapter?.setItems(list)
            adapter?.notifyDataSetChanged()
            recyclerView.scrollToPosition(listStateController.getScrollPosition(adapterPosition))
        }
    }
}

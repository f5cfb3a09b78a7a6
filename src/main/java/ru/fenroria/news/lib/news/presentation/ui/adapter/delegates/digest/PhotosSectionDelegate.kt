/*
 * Renders a horizontally scrolling photo section inside the outer news list. As with other items,
 * the PhotoSection may arrive alone or wrapped in a LayoutNewsItem. Binding reports a view event
 * to analytics, sets the title and attaches a new NewsAdapter holding the section's photos to the
 * inner RecyclerView. The inner list draws views from a caller-supplied RecycledViewPool and snaps
 * to items. It saves its first fully visible position in ListStateController under the outer
 * adapter position and restores it on bind. A SharedElementObserver listener, registered on bind
 * and removed in onRecycled, scrolls to a requested photo and passes that photo's tagged view to
 * onSharedViewChanged.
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
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsScreen
import unnamed.LayoutNewsItem
import unnamed.ListStateController
import unnamed.SectionLinkListener
import unnamed.PhotoSection
import unnamed.Recyclable
import unnamed.SharedElementObserver
import unnamed.inflate

class PhotosSectionDelegate(
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val onSectionClickListener: SectionLinkListener,
    private val listStateController: ListStateController,
    private val glide: RequestManager,
    private val sharedElementObserver: SharedElementObserver,
    private val onSharedViewChanged: (View) -> Unit,
    private val viewCount: Int
) : AdapterDelegate<List<Any>>() {
    // Items come either plain or wrapped in a LayoutNewsItem
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        when (items[position]) {
            is LayoutNewsItem -> (items[position] as LayoutNewsItem).item is PhotoSection
            is PhotoSection -> true
            else -> false
        }


    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        holder as ViewHolder
        val item = when (items[position]) {
            is LayoutNewsItem -> {
                val it = items[position] as LayoutNewsItem
                val photos = it.item as PhotoSection
                it.layout.applyTo(holder.itemView)
                photos
            }

            else -> items[position] as PhotoSection
        }
        // A View event is sent on every bind, so a section that scrolls back onto the screen
        // reports it again.
        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.PhotoDay, AnalyticsAction.View))
        holder.bindSection(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.section_photo))

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Recyclable {
        private var adapter: NewsAdapter? = null
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.newsRecyclerView)
        private var title: TextView = itemView.findViewById(R.id.title)

        init {
            val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // Six inner items are prefetched ahead of time whenever the outer list prefetches this
            // section.
            layoutManager.initialPrefetchItemCount = 6
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            // Every holder of this delegate uses the same pool, so the inner lists of several
            // sections reuse one another's item views.
            recyclerView.setRecycledViewPool(recycledViewPool)
            val offset = itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            val isTablet = itemView.context.resources.getBoolean(R.bool.is_tablet)
            recyclerView.addItemDecoration(
                HorizontalOffsetDecoration(offset, isTablet)
            )
            // Tablets snap the first item to the start edge, while phones use LinearSnapHelper,
            // which settles on the item nearest the centre.
            if (isTablet)
                RecyclerViewSnapHelper(Gravity.START).attachToRecyclerView(recyclerView)
            else
                LinearSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the start of a user drag is reported, not every scroll step or fling.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.PhotoDay, AnalyticsAction.Scroll))
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val position =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // adapterPosition is NO_POSITION while the holder has no outer position, and
                    // the save is skipped in that case. The inner position can itself be
                    // NO_POSITION when no photo is fully visible, and it is saved as it is.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        listStateController.saveScrollPosition(adapterPosition, position)
                    }
                }
            })
        }

        fun bindSection(photosSectionItem: PhotoSection) {
            // An empty title falls back to the photo_of_the_day string resource.
            if (photosSectionItem.title.isEmpty())
                title.text = itemView.context.resources.getString(R.string.photo_of_the_day)
            else title.text = photosSectionItem.title

            // A fresh NewsAdapter is created and attached on every bind, so the inner list holds
            // only this section's photos.
            adapter =
                NewsAdapter(
                    onSectionClickListener,
                    glide,
                    null,
                    viewCount
                ).also {
                    recyclerView.adapter = it
                }
            adapter?.setItems(photosSectionItem.photos)
            adapter?.notifyDataSetChanged()
            // Restores the inner position that onScrolled saved under this outer position. This
            // runs after the items are set, so the position refers to the new adapter's contents.
            recyclerView.scrollToPosition(listStateController.getScrollPosition(adapterPosition))
            // The listener stays registered until onRecycled removes it.
            sharedElementObserver.addListener(sharedElementListener)
        }

        private val sharedElementListener = object : SharedElementObserver.Listener {
            override fun onPositionChanged(position: Int) {
                recyclerView.scrollToPosition(position)
                // post defers the lookup until after scrollToPosition has laid out the list;
                // before that, no view holder may exist for the position yet. Inside that holder,
                // the shared view is the one whose tag equals the position.
                recyclerView.post {
                    recyclerView.findViewHolderForAdapterPosition(position)
                        ?.itemView?.findViewWithTag<View>(position)
                        ?.let(onSharedViewChanged)
                }
            }
        }

        override fun onRecycled() {
            // Unregistering stops a recycled holder from scrolling or reporting views for a
            // section it no longer shows.
            sharedElementObserver.removeListener(sharedElementListener)
        }
    }
}

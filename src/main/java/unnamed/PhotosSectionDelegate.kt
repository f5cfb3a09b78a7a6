/*
 * Shows a photo section as a row holding a horizontally scrolling list of photos. A row matches
 * either a PhotosSectionItem or a LayoutItem wrapping one; a wrapped item's changer is applied
 * first, and every bind reports a view analytics event. Each view holder builds its inner list
 * once, in its constructor, and fills it on each bind. Scroll offsets are saved to and restored
 * from listStateController, keyed by the outer adapter position. bind registers a listener on
 * sharedElementObserver that scrolls to a photo and hands its view to onSharedViewChanged, and
 * release removes it.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.news.R

/**
 * Each view holder this delegate creates shares these dependencies: every inner list gets the same
 * recycled view pool, and each new PhotosAdapter gets the click listener, glide and photoSpan.
 */
class PhotosSectionDelegate
    (
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val onSectionClickListener: SectionLinkListener,
    private val listStateController: ListStateController,
    private val glide: RequestManager, private val sharedElementObserver: ValueObservable, private val onSharedViewChanged: Function1<View, Unit>,
    private val photoSpan: Int
) : AdapterDelegate<List<Any>>() {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return PhotosViewHolder(ViewUtils.inflate(parent, R.layout.section_photo))
    }

    // Matches a PhotosSectionItem given directly or wrapped in a LayoutItem; position must be a
    // valid index into items.
    override fun isForItems(items: List<Any>, position: Int): Boolean {
        return ((items[position] is LayoutItem) && (items[position] as LayoutItem).item() is PhotosSectionItem)
                || items[position] is PhotosSectionItem
    }

    // Payloads are ignored, so partial updates rebind the whole row.
    override fun bindItems(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val prepareViewHolder = viewHolder as PhotosViewHolder
        var photosSectionItem: PhotosSectionItem
        if (items[position] is LayoutItem) {
            val layoutItem = items[position] as LayoutItem
            photosSectionItem = layoutItem.item() as PhotosSectionItem
            // Only wrapped items carry a changer, and it is applied to the row before the photos
            // are bound.
            val changer = layoutItem.changer()
            changer.applyTo(prepareViewHolder.itemView)
        } else {
            photosSectionItem = items[position] as PhotosSectionItem
        }
        // Reported on every bind, so a row that scrolls back into view and is rebound reports
        // again.
        AnalyticsBroadcaster.reportEvent(
            AdEvent(
                EventType.PhotoDay,
                ViewSource.View
            )
        )
        prepareViewHolder.bind(photosSectionItem)
    }

    private inner class PhotosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Refreshable {
        private val photosRecyclerView: RecyclerView
        private var innerAdapter: PhotosAdapter? = null
        private val titleView: TextView = itemView.findViewById(R.id.title)

        // Scrolls to the shared element and reports its view once the list has been laid out
        private val scrollCallback = object : ValueObservable.ValueListener {
            override fun onValueChanged(position: Int) {
                photosRecyclerView.scrollToPosition(position)
                // scrollToPosition only requests a layout, so the lookup is posted to run after
                // it; looked up at once, the view holder for the position may not exist yet.
                photosRecyclerView.post(Runnable {
                    val viewHolder = photosRecyclerView.findViewHolderForAdapterPosition(position)
                    // The photo view is found by a tag equal to the boxed position; if none
                    // matches, nothing is reported.
                    val findViewWithTag: View? = viewHolder?.itemView?.findViewWithTag<View?>(position)
                    if (findViewWithTag != null) {
                        onSharedViewChanged.invoke(findViewWithTag)
                    }
                })
            }

        }

        init {
            photosRecyclerView = itemView.findViewById(R.id.newsRecyclerView)
            val linearLayoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // Used when the outer list prefetches this nested list, so up to six photos can be
            // prepared before the row appears.
            val initialPrefetchItemCount = 6
            linearLayoutManager.initialPrefetchItemCount = initialPrefetchItemCount
            photosRecyclerView.layoutManager = linearLayoutManager
            photosRecyclerView.setHasFixedSize(true)
            photosRecyclerView.setRecycledViewPool(recycledViewPool)
            val dimensionPixelSize =
                itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            val isTablet = itemView.context.resources.getBoolean(R.bool.is_tablet)
            photosRecyclerView.addItemDecoration(SpacingItemDecoration(dimensionPixelSize, isTablet))
            // Tablets snap an item's start edge to the list start, while phones page one item per
            // fling.
            if (isTablet) {
                GravitySnapHelper(Gravity.START).attachToRecyclerView(photosRecyclerView)
            } else {
                PagerSnapHelper().attachToRecyclerView(photosRecyclerView)
            }
            photosRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only a user drag reports
                    // the event; settling and scrolling from code do not.
                    if (newState == 1) {
                        AnalyticsBroadcaster.reportEvent(
                            AdEvent(
                                EventType.PhotoDay,
                                ViewSource.Scroll
                            )
                        )
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val findFirstCompletelyVisibleItemPosition =
                        linearLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                    // An adapter position of -1 means the row is not bound to a position, so
                    // nothing is saved rather than storing under key -1.
                    if (this@PhotosViewHolder.adapterPosition != -1) {
                        listStateController.saveScrollPosition(
                            this@PhotosViewHolder.adapterPosition,
                            findFirstCompletelyVisibleItemPosition
                        )
                    }
                }
            })
        }

        fun bind(item: PhotosSectionItem) {
            // An empty title falls back to the default photo-of-the-day string.
            if (item.title().length == 0) {
                titleView.text = itemView.context.resources.getString(R.string.photo_of_the_day)
            } else {
                titleView.text = item.title()
            }
            // A new adapter is created on every bind, so the scroll offset comes from
            // listStateController, not from the old adapter.
            innerAdapter = PhotosAdapter(onSectionClickListener, glide, null, photoSpan)
            photosRecyclerView.adapter = innerAdapter
            innerAdapter?.setItems(item.photos())
            innerAdapter?.notifyDataSetChanged()
            // Uses the same outer-position key that onScrolled saves under.
            val orDefault = listStateController.getScrollPosition(adapterPosition)
            photosRecyclerView.scrollToPosition(orDefault)
            // Pairs with release(); the listener stays attached until release is called.
            sharedElementObserver.addListener(scrollCallback)
        }

        override fun release() {
            sharedElementObserver.removeListener(scrollCallback)
        }

    }
}

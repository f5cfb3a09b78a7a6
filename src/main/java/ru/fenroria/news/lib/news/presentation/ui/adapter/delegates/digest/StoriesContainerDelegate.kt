/*
 * Shows a horizontal strip of stories as a single row of the digest list, selected by a
 * PlaceholderNewsItem or a LayoutNewsItem that wraps one. Each bind hands the ViewHolder to the
 * shared StoriesController. The controller then calls back through StoriesController.Callback to
 * show the strip with a StoriesContainer, to hide it, or to report that it is empty. The holder
 * feeds the stories into its own StoriesListAdapter and restores the scroll offset saved for its
 * outer position. It saves that offset again while the user scrolls, and unbinds itself from the
 * controller when the row is recycled.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.LayoutNewsItem
import unnamed.SectionLinkListener
import unnamed.Recyclable
import unnamed.StoriesContainer
import unnamed.PlaceholderNewsItem
import unnamed.StoriesController
import unnamed.hide
import unnamed.inflate
import unnamed.show

class StoriesContainerDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val storiesController: StoriesController
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // A wrapped placeholder is accepted here, but its wrapper layout is not applied on bind,
        // unlike in PlainNewsDelegate.
        return items[position] is PlaceholderNewsItem || (items[position] is LayoutNewsItem
                &&(items[position] as LayoutNewsItem).item is PlaceholderNewsItem)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        // The item at position is never read. The content reaches the holder only through the
        // controller's Callback methods.
        storiesController.bind(vh)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate = parent.inflate(R.layout.section_story)
        return ViewHolder(inflate, onSectionClickListener, storiesController)
    }

    private class ViewHolder internal constructor(
        itemView: View,
        private val onSectionClickListener: SectionLinkListener,
        private val storiesController : StoriesController
    ) :
        RecyclerView.ViewHolder(itemView), StoriesController.Callback, Recyclable {
        private val storiesList = itemView.findViewById<RecyclerView>(R.id.storiesList)
        private val viewBottom = itemView.findViewById<View>(R.id.viewBottom)
        /**
         * The type is nullable, but init assigns a non-null adapter before any callback can use
         * it.
         */
        private val storiesAdapter: StoriesListAdapter?


        override fun onStoriesEmpty() {
        }

        override fun hideStories() {
            storiesList.hide()
            viewBottom.hide()
        }

        /**
         * The strip scrolls only after setItems, so the saved index exists in the inner adapter.
         * The saved position is looked up by this row's position in the outer list.
         */
        override fun showStories(storiesContainer: StoriesContainer) {
            storiesList.show()
            viewBottom.show()
            storiesAdapter?.setItems(storiesContainer.stories)
            storiesList.scrollToPosition(
                storiesController.getScrollPosition(absoluteAdapterPosition )
            )
        }

        override fun onRecycled() {
            // When the outer list recycles the row, the holder passes itself to the controller's
            // unbind.
            storiesController.unbind(this)
        }

        init {
            storiesAdapter = StoriesListAdapter(onSectionClickListener)
            storiesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the start of a user drag is reported, so one gesture produces one
                    // Scroll event rather than one per scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AnalyticsBroadcaster.reportEvent(
                            AnalyticsEvent2(
                                screen = AnalyticsScreen.StoriesBlock,
                                action = AnalyticsAction.Scroll
                            )
                        )
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val newScrollPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // The offset is saved on every scroll callback, keyed by the outer position. A
                    // holder that currently has no outer position saves nothing.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        storiesController.saveScrollPosition(
                            absoluteAdapterPosition,
                            newScrollPosition
                        )
                    }
                }
            })
            // The adapter is attached last, after the scroll listener is in place.
            storiesList.adapter = storiesAdapter
        }
    }
}

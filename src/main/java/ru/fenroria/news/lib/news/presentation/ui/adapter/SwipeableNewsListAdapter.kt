/*
 * Extends NewsListAdapter so that a left swipe on a news row removes the row and reports its id.
 * An ItemTouchHelper is attached when the adapter joins a RecyclerView. Its onSwiped passes the
 * holder's position to onSwipe, and only a real id reaches onSwipeItemListener.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import unnamed.ListItemStyle
import unnamed.ListNewsItem
import unnamed.ResultCallback

open class SwipeableNewsListAdapter(
    private val onSwipeItemListener: (Long) -> Unit,
    onListItemClickListener: ResultCallback,
    nextPageListener: () -> Unit,
    listItemStyle: ListItemStyle,
    glide: RequestManager,
    newsCount: Int,
    imageEnabled: Boolean
) :
    NewsListAdapter(
        onListItemClickListener = onListItemClickListener,
        nextPageListener = nextPageListener,
        listItemStyle = listItemStyle,
        glide = glide,
        spanCount = newsCount,
        isTestMode = imageEnabled
    ) {

    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object :
        ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only left swipes are enabled, and the drag flags are 0, so rows cannot be dragged;
            // onMove refuses every move.
            return makeMovementFlags(0, ItemTouchHelper.LEFT)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {
            // onSwipe returns NO_ID for rows it does not remove, and those rows are not reported.
            val id = onSwipe(viewHolder.adapterPosition)
            if (id != NO_ID) {
                onSwipeItemListener.invoke(id)
            }
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Swipe handling is wired to whichever RecyclerView this adapter is set on.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    // Removes the swiped news item and returns its id, or NO_ID if nothing was removed
    fun onSwipe(position: Int): Long {
        // NO_POSITION means the holder no longer has an adapter position, so there is nothing to
        // remove.
        if (position == RecyclerView.NO_POSITION) {
            return NO_ID
        }

        val item = items[position]

        // Only a ListNewsItem with a non-null id is removed. For example, id 42 at position 3
        // removes index 3, notifies the removal and returns 42; any other row stays and yields
        // NO_ID.
        return when (item) {
            is ListNewsItem -> {
                val savedId = item.newsData.id
                if (null != savedId) {
                    items.removeAt(position)
                    notifyItemRemoved(position)
                    savedId
                } else {
                    NO_ID
                }
            }
            else -> NO_ID
        }
    }

    companion object {
        const val NO_ID: Long = -1
    }
}

/*
 * Adapts RecyclerView touch gestures to ItemTouchCallbacks: long-press drags move rows up or down,
 * and the end of each gesture is reported as onItemMoved.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ListTouchHelper(private val adapter: ItemTouchCallbacks) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Swiping to the end is declared, but isItemViewSwipeEnabled returns false, so a swipe
        // only starts if it is begun from code.
        val swipeFlags = ItemTouchHelper.END
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun isItemViewSwipeEnabled() = false

    override fun isLongPressDragEnabled() = true

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs after every gesture finishes, even when nothing moved, so the listener receives the
        // order each time.
        adapter.onItemMoved()
    }

    interface ItemTouchCallbacks {
        fun onItemDismiss(position: Int)
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemMoved()
    }
}

/*
 * List adapter whose rows can be swiped left to remove them: the attached ItemTouchHelper removes
 * the row and passes its article id to the swipe listener, and only SwipeableItem rows with a news
 * id are removed.
 */
package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

open class SwipeableListAdapter(
    private val onSwipeItemListener: (Long) -> Unit,
    onListItemClickListener: ResultCallback,
    nextPageListener: () -> Unit,
    listItemStyle: ListItemStyle,
    glide: RequestManager,
    dividerMode: Int,
    simple: Boolean,
) : AdapterBase(
    onListItemClickListener,
    nextPageListener,
    listItemStyle,
    glide = glide,
    dividerMode = dividerMode,
    simple = simple
) {

    /**
     * Attaching the helper here is what turns on swipe handling for the list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Returns the removed newsId, or -1 when the position is -1 or the item is not a SwipeableItem
     * with a news id, leaving the list unchanged. Example: position 3 holding newsId 42 removes it
     * and returns 42.
     */
    fun removeItemAt(position: Int): Long {
        if (position == -1) return -1L
        val item = items[position] as? SwipeableItem
        val articleId = item?.newsDetails?.newsId ?: return -1L
        items.removeAt(position)
        notifyItemRemoved(position)
        return articleId
    }

    /**
     * Initialized at construction, so it already exists when the adapter is attached.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val articleId = removeItemAt(viewHolder.adapterPosition)
            if (articleId != -1L) {
                onSwipeItemListener(articleId)
            }
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // No drag flags, and left is the only swipe direction.
            return makeMovementFlags(0, ItemTouchHelper.LEFT)
        }

        // Returning false refuses moves, which matches the empty drag flags.
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false
    })

    companion object
}

/*
 * Adapter that registers a title delegate and a comment item delegate, passing the click listener
 * to the comment item delegate. setItems replaces the whole list.
 */
package unnamed

private typealias OnItemClickListener = (screenIds: Long, ownerId: Long, url: String) -> Unit

internal open class ItemListAdapter(
    onListItemClickListener: OnItemClickListener,
    nextPageListener: Callback<Unit>
) : ItemsAdapter(nextPageListener) {

    private val onItemClickListener: OnItemClickListener = onListItemClickListener

    init {
        itemsHolder()
            .apply {
                add(CommentTitleDelegate())
                add(CommentItemDelegate(onListItemClickListener))
            }
    }

    open fun setItems(model: List<Any?>) {
        val oldCount = items.count()
        // Old items are reported as removed before the new ones are inserted, so observers see a
        // full replacement rather than per-item changes.
        items.clear()
        notifyItemRangeRemoved(0, oldCount)

        items.addAll(model)
        notifyItemRangeInserted(0, model.count())
    }
}

/*
 * A contract for a presenter that loads notifications and reports loaded items, empty state and
 * loading state to one listener, and that can refresh, say whether more items exist, or cancel.
 */
package unnamed

interface ListPresenter {
    fun refresh()
    fun setListener(listener: ListListener)
    fun hasMore(): Boolean
    fun cancel()

    interface ListListener {
        fun onItemsLoaded(items: MutableList<Notification>)
        fun onEmptyChanged(isEmpty: Boolean)
        fun showLoading(isLoading: Boolean)
    }
}

/*
 * Keeps one view count and pushes every change to the rows registered at that moment.
 */
package unnamed

/**
 * An article's view count as it is now, and the rows that show it: each registered row hears a new
 * count until it is unregistered.
 */
class ViewsCounter {
    private var count: Long = 0
    /**
     * LinkedHashSet notifies in registration order and ignores a second register of the same row.
     */
    private val listeners = LinkedHashSet<ViewsCountListener>()

    fun getCount(): Long = count

    /**
     * Notifies even when the count is unchanged; registering a row delivers no current value.
     */
    fun setCount(count: Long) {
        this.count = count
        listeners.forEach { it.onViewsChanged(count) }
    }

    fun register(listener: ViewsCountListener) {
        listeners.add(listener)
    }

    fun unregister(listener: ViewsCountListener) {
        listeners.remove(listener)
    }
}

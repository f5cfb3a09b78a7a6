/*
 * Holds the latest stories and pushes them to every bound Callback, both on update and at bind
 * time, so a strip bound after loading still gets them. Scroll positions are kept per row in
 * memory.
 */
package unnamed

/**
 * Hands the stories to the strip that the digest shows, and keeps the strip's scroll position by
 * its row.
 */
class StoriesController {
    private val callbacks = LinkedHashSet<Callback>()
    private val scrollPositions = HashMap<Int, Int>()
    private var stories: StoriesContainer? = null

    fun update(container: StoriesContainer) {
        stories = container
        callbacks.forEach { notify(it) }
    }

    fun bind(callback: Callback) {
        callbacks.add(callback)
        notify(callback)
    }

    fun unbind(callback: Callback) {
        callbacks.remove(callback)
    }

    fun saveScrollPosition(row: Int, position: Int) {
        scrollPositions[row] = position
    }

    /**
     * A row with no saved position, or a negative saved value, gives 0.
     */
    fun getScrollPosition(row: Int): Int = scrollPositions[row]?.coerceAtLeast(0) ?: 0

    private fun notify(callback: Callback) {
        val container = stories
        // When there are no stories yet, or the list is empty, the strip is hidden and then
        // reported as empty.
        if (container == null || container.stories.isEmpty()) {
            callback.hideStories()
            callback.onStoriesEmpty()
        } else {
            callback.showStories(container)
        }
    }

    interface Callback {
        fun onStoriesEmpty()
        fun hideStories()
        fun showStories(storiesContainer: StoriesContainer)
    }
}

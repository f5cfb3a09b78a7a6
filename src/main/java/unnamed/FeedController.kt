/*
 * Holds the latest list of feed links and pushes it to every registered listener, both on each
 * update and at registration.
 */
package unnamed

/**
 * The themes feed of the digest: the menu's feed links, handed to the feed rows that show them.
 */
class FeedController {
    /**
     * Insertion-ordered, so listeners hear of changes in the order they registered; adding one
     * twice keeps a single entry.
     */
    private val listeners = LinkedHashSet<FeedItemsListener>()
    private var items: List<SectionLinkAction> = emptyList()

    fun update(items: List<SectionLinkAction>) {
        this.items = items
        listeners.forEach { it.onItemsChanged(items) }
    }

    /**
     * A registered row gets the current feed at once.
     */
    fun register(listener: FeedItemsListener) {
        listeners.add(listener)
        // Called even for a listener that was already registered, so it gets the list again.
        listener.onItemsChanged(items)
    }

    fun unregister(listener: FeedItemsListener) {
        listeners.remove(listener)
    }

    interface FeedItemsListener {
        fun onUpdate()

        fun onItemsChanged(list: List<SectionLinkAction>)
    }
}

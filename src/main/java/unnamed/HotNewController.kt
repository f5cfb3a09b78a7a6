/*
 * Keeps the latest hot news and pushes each new one to every registered listener, in the order
 * they registered.
 */
package unnamed

/**
 * The hot news line over the digest: the latest hot news, handed to the row that shows it.
 */
class HotNewController {
    /**
     * A listener added twice is kept only once.
     */
    private val listeners = LinkedHashSet<(HotNews?) -> Unit>()

    var hotNews: HotNews? = null
        private set

    /**
     * A null hot news leaves the one shown.
     */
    fun show(hotNew: HotNews?) {
        if (hotNew == null) return
        hotNews = hotNew
        listeners.forEach { it(hotNew) }
    }

    /**
     * The new listener gets the current value at once, which is null before anything has been
     * shown.
     */
    fun register(listener: (HotNews?) -> Unit) {
        listeners.add(listener)
        listener(hotNews)
    }

    fun unregister(listener: (HotNews?) -> Unit) {
        listeners.remove(listener)
    }
}

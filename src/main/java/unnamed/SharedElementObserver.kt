/*
 * Passes each onPageSelected call on to every listener that has registered.
 */
package unnamed

/**
 * Tells the digest's photo row which photo the photo screen shows, so that the shared element of
 * the way back is the right one.
 */
class SharedElementObserver {
    /**
     * An insertion-ordered set: a listener added twice is called once, in the order it was first
     * added.
     */
    private val listeners = LinkedHashSet<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * The photo screen turned to position: the digest's row scrolls to it.
     */
    fun onPageSelected(position: Int) {
        // Each listener is called in turn on the caller's thread before this returns.
        listeners.forEach { it.onPositionChanged(position) }
    }

    interface Listener {
        fun onPositionChanged(position: Int)
    }
}

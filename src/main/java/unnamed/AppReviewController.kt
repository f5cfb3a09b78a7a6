/*
 * Contract for a startable controller that notifies registered listeners when its state changes.
 */
package unnamed

interface AppReviewController {

    fun start()
    fun stop()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun interface Listener {
        fun onStateChanged()
    }
}

/*
 * Contract for a component that works with string names, integer indexes and counts; one
 * ChangeListener hears index and count changes, and Callbacks are added or removed individually to
 * learn when work finishes.
 */
package unnamed

interface TrackController {
    fun getTrackIndex(name: String): Int
    fun updateTrack(name: String, index: Int, count: Int, isInitial: Boolean)
    fun addCallback(callback: Callback)
    fun clear()
    fun setSource(source: NewsDetails)
    fun removeCallback(callback: Callback)
    fun initialize()
    fun setChangeListener(listener: ChangeListener?)
    fun getSnapshot(): TestResult?

    interface ChangeListener {
        fun onIndexChanged(index: Int)
        fun onCountChanged(count: Int)
    }

    fun interface Callback {
        fun onFinished()
    }
}

/*
 * Contract for a controller that holds a playback position and supports seeking, pausing,
 * visibility and reset. It reports position, loading and playing changes to the listeners added to
 * it.
 */
package unnamed

interface BottomNavigationController {
    val position: Int
    fun addListener(listener: PlayerListener)
    fun removeListener(listener: PlayerListener)
    fun reset(animate: Boolean)
    fun setVisible(visible: Boolean)
    fun seekTo(position: Int)
    fun pause()

    interface PlayerListener {
        fun onPositionChanged(position: Int)
        fun onLoadingChanged(isLoading: Boolean)
        fun onPlayingChanged(isPlaying: Boolean)
    }
}

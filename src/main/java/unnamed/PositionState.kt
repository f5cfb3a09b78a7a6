/*
 * Keeps a position and an active flag in memory and pushes changes to registered listeners.
 * Seeking always notifies listeners of the new position. Visibility notifies only on a real
 * change, and a new listener immediately receives the current active state.
 */
package unnamed

class PositionState : BottomNavigationController {
    private val listeners = HashSet<BottomNavigationController.PlayerListener>()
    private var active = true

    override var position: Int = 0
        private set

    private fun notifyListeners() {
        listeners.forEach { listener -> listener.onPositionChanged(position) }
    }

    override fun seekTo(position: Int) {
        this.position = position
        notifyListeners()
    }

    override fun pause() {
        // Pause sets the position to zero without notifying listeners, so they keep the last
        // seeked value.
        this.position = 0
    }

    override fun removeListener(listener: BottomNavigationController.PlayerListener) {
        listeners.remove(listener)
    }

    override fun setVisible(loop: Boolean) {
        if (loop != active) {
            active = loop
            listeners.forEach { it.onPlayingChanged(loop) }
        }
    }

    override fun reset(mute: Boolean) {
        listeners.forEach { it.onLoadingChanged(mute) }
    }

    override fun addListener(listener: BottomNavigationController.PlayerListener) {
        listeners.add(listener)
        listener.onPlayingChanged(active)
    }
}

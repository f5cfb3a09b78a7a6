/*
 * Reports and stops a running process; Listener receives running-state changes.
 */
package unnamed

interface ShutdownHandle {
    fun isRunning(): Boolean

    fun shutdown()

    fun interface Listener {
        fun onChanged(isRunning: Boolean)
    }
}

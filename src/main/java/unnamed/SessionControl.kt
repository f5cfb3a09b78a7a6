/*
 * Controls a process that can be started, stopped and checked for running.
 */
package unnamed

interface SessionControl {
    fun start()
    fun stop()
    fun isRunning(): Boolean
}

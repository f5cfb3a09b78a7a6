/*
 * Controller lifecycle contract: prepare, readiness check, reset and release.
 */
package unnamed

interface ScreenController {
    fun prepare()

    fun isReady(): Boolean

    fun reset()

    fun release()
}

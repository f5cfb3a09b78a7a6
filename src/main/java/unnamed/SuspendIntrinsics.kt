/*
 * Exposes the coroutine-suspended marker from CoroutineMarkers as a static property.
 */
package unnamed

internal open class SuspendIntrinsics : IntrinsicsBase() {
    companion object {
        @JvmStatic
        val COROUTINE_SUSPENDED: Any
            get() = CoroutineMarkers.COROUTINE_SUSPENDED
    }
}

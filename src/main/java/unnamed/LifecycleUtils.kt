@file:JvmName("LifecycleUtils")

package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A suspend function that waits until the lifecycle reaches at least [Lifecycle.State.STARTED].
 *
 * If the lifecycle is already started or beyond, returns immediately.
 * The call is cancellation-aware and will remove the observer either when resumed
 * or on cancellation.
 */
suspend fun Lifecycle.awaitStarted() {
    // Already STARTED or later, so no observer is registered and the call returns without
    // suspending.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // Kept outside the block so the finally can remove the observer on both resume and
    // cancellation.
    var currentObserver: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            currentObserver = observer
            addObserver(observer)
        }
    } finally {
        // Runs on resume, cancellation and failure; a left-over observer would resume the finished
        // continuation again on a later onStart.
        currentObserver?.let { removeObserver(it) }
    }
}

/**
 * Removes the given [LifecycleObserver] and adds it again to the [lifecycle].
 *
 * @param lifecycle An instance of [Lifecycle] to whom the [observer] should be re-registered.
 * @param observer the lifecycle observer
 */
fun reregisterLifecycleObserver(lifecycle: Lifecycle, observer: LifecycleObserver) {
    // Removing first means the observer is added anew rather than already present.
    lifecycle.removeObserver(observer)
    lifecycle.addObserver(observer)
}

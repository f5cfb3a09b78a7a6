/*
 * Lets one coroutine wait for a signal. state is null before offer and after drainWaiters, none
 * once offered, and pending after a signal with no waiter; otherwise it holds the suspended
 * Continuation. offer must come first, since tryConsume throws on a null state.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class OneShotWaiter : WaiterQueue<SlotOwner<*>>() {
    private val state = AtomicReference<Any?>(null)

    override fun offer(subscriber: SlotOwner<*>): Boolean {
        if (state.get() != null) {
            return false
        }
        state.set(none)
        return true
    }

    override fun drainWaiters(subscriber: SlotOwner<*>): Array<Continuation<Unit>> {
        state.set(null)
        return Continuations.EMPTY
    }

    /**
     * Loops until a compare-and-set wins. none becomes pending, and a stored continuation is
     * swapped back to none and then resumed; null or pending return at once.
     */
    fun signal() {
        while (true) {
            val previous = state.get() ?: return
            if (previous === pending) {
                return
            }

            if (previous === none) {
                if (state.compareAndSet(previous, pending)) {
                    return
                }
                continue
            }

            if (state.compareAndSet(previous, none)) {
                @Suppress("UNCHECKED_CAST")
                val waiter = previous as Continuation<Unit>
                waiter.resume(Unit)
                return
            }
        }
    }

    fun tryConsume(): Boolean {
        return state.getAndSet(none)!! === pending
    }

    suspend fun awaitSignal() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (!state.compareAndSet(none, continuation)) {
                continuation.resume(Unit)
            }
        }
    }
}

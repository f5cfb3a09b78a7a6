/*
 * Runs a coroutine that the starting thread waits on. joinBlocking loops, handling events from the
 * optional event loop and parking between them. afterCompletion, when it runs on another thread,
 * unparks the waiter; the result is then unboxed and returned, or its exceptional cause is
 * rethrown.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine whose result is awaited by parking the thread that started it.
 */
internal class BlockingCoroutine<T>(
    context: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(context, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    /**
     * Unparking is only needed from another thread; if the blocked thread completes the coroutine
     * itself, its loop sees isCompleted without a wakeup.
     */
    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) {
            check()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        check()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // An interrupt first cancels the coroutine with the same InterruptedException,
                    // then throws it.
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // The park time comes from processNextEvent; with no event loop the thread
                    // parks until it is unparked.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    check()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                // The use count is restored even when the loop throws.
                eventLoop?.decrementUseCount()
            }
        } finally {
            check()
        }
        val state = state.unboxState()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}

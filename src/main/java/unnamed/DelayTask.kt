/*
 * Continuation wrapper that, when run as a Runnable, cancels its coroutine with a timeout
 * exception built from timeMillis, the context's delay and itself.
 */
package unnamed

internal class DelayTask<U, in T : U>(
    val timeMillis: Long,
    cont: Continuation<U>
) : ResumableContinuation<T>(cont.context, cont), Runnable {
    override fun run() {
        val task = DelayScheduler.timeoutException(timeMillis, context.delay, this)
        this.cancelCoroutine(task)
    }

    override fun toDebugString(): String = super.toDebugString() + "(timeMillis=$timeMillis)"
}

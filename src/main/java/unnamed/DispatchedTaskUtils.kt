/*
 * Routes a finished DispatchedTask back to its continuation. dispatch either hands the task itself
 * to the continuation's dispatcher, runs it on this thread's unconfined event loop, or resumes the
 * delegate directly.
 */
package unnamed

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = delegate
    // Mode 4 never dispatches. Modes 1 and 2 both count as dispatched, so mode 1 with resumeMode 2
    // takes the dispatcher path, while mode 0 with resumeMode 1 resumes directly.
    val undispatched = mode == 4
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isDispatchedMode == resumeMode.isDispatchedMode) {
        // dispatch directly using this instance's Runnable implementation
        @Suppress("UNCHECKED_CAST")
        val dispatcher = (delegate as DispatchedContinuation<T>).dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        // delegate is coroutine-specific implementation -- call resume without dispatching
        resume(delegate, undispatched)
    }
}

internal val Int.isDispatchedMode: Boolean get() = this == 1 || this == 2

internal val Int.isCancellableMode get() = this == 2

internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    // The taken state becomes a failed Result when it carries an exception; otherwise it becomes a
    // success unwrapped by getSuccessfulResult.
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    when {
        useMode -> {
            val dispatched = delegate as DispatchedContinuation<T>
            // resume inside the continuation's thread context
            withContinuationContext(dispatched.continuation, dispatched.countOrElement) {
                dispatched.continuation.resumeWith(result)
            }
        }
        else -> delegate.resumeWith(result)
    }

}

private fun <T> DispatchedTask<T>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        // While the use count is raised, nested resumes on this thread take the dispatchUnconfined
        // branch and are queued. The loop below drains them, and finally lowers the count even
        // after a fatal exception.
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resume(delegate, true)
            while (eventLoop.processUnconfinedEvent()) {
                // drain the queued unconfined tasks
            }
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}

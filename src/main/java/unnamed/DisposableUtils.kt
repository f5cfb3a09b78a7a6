package unnamed

fun attachHandler(continuation: Disposable<*>, handler: CancelHandler) {
    // Only CancellableContinuationImpl is accepted. Any other implementation throws
    // UnsupportedOperationException.
    if (continuation !is CancellableContinuationImpl<*>)
        throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
    continuation.H(handler)
}

fun Disposable<*>.resumeWithResult(handle: DisposableHandle): Unit =
    attachHandler(this, ResumeWrapper(handle))

val <T> Continuation<T>.cancellable: CancellableContinuationImpl<T>
    get() {
        // A continuation that is not dispatched always gets a new instance with mode 1.
        if (this !is DispatchedContinuation<T>) return CancellableContinuationImpl(this, 1)
        val reusable = j()
        return when {
            // A claimed instance accepted by N() is handed back as is.
            reusable != null && reusable.N() -> reusable
            // Otherwise, allocate a new instance.
            else -> CancellableContinuationImpl(this, 2)
        }
    }

/*
 * Adapts a finished job to a suspended caller: once invoked, it resumes the continuation from the
 * job's final state.
 */
package unnamed

internal class ContinuationResumer<T : Any>(
    private val continuation: CancellableContinuationImpl<T>,
) : JobNode() {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(cause: Throwable?) {
        // An exceptional completion resumes with its cause; any other state is unboxed and cast to
        // T.
        when (val state: Any? = job.state) {
            is CompletedExceptionally -> continuation.resumeWith(Result.failure(exception = state.cause))
            else -> continuation.resumeWith(Result.success(value = state.unboxState() as T))
        }
    }
}

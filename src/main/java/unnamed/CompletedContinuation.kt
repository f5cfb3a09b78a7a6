/*
 * Records a continuation's final result with optional cancellation callbacks. A non-null
 * cancelCause marks it cancelled, and invokeHandlers passes a cause to each callback that is set.
 */
package unnamed

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {

    //有取消原因即视为已取消
    fun isCancelled(): Boolean = cancelCause != null

    //依次调用取消处理程序和 onCancellation
    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        //取消处理
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        // The cancel handler runs before onCancellation, and null callbacks are skipped.
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}

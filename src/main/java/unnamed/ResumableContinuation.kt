/*
 * A scoped coroutine that returns its result to the wrapped continuation uCont. resumeWithCheck
 * uses the intercepted, cancellable resume, while completeResume resumes uCont directly.
 */
package unnamed

open class ResumableContinuation<T>(
    context: ExecutionContext,
    @JvmField val uCont: SuspendContinuation<T> /* unintercepted continuation */
) : CoroutineBase<T>(context, true, true), CallStackFrame {

    final override val callerFrame: CallStackFrame?
        get() = uCont as? CallStackFrame
    final override fun isScopedCoroutine(): Boolean = true
    override fun resumeWithCheck(state: Any?) {
        uCont.intercepted().resumeCancellableWith(state.toState(uCont))
    }
    override fun completeResume(state: Any?) {
        uCont.resumeWith(state.toState(uCont))
    }
}

/*
 * Base for coroutines that act both as their own job and as the continuation that receives the
 * block's result. The constructor may link to the parent's job, then builds the context from the
 * parent context plus this object. start runs the block with this object as its completion,
 * resumeWith moves the job toward completion, and onResumed reports the final state to subclasses
 * through onSuccess or onCancelled.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobSupport(active), Continuation<T>, CoroutineScope {

    public final override val context: CoroutineContext

    init {
        // The job is read from parentContext before this object is added, so the outer job is
        // linked rather than this one.
        if (initParentJob) initParentJob(parentContext[Job])
        context = parentContext + this
    }

    protected open fun onSuccess(value: T) {}

    protected open fun onCancelled(cause: Throwable, handled: Boolean) {}

    public override val coroutineContext: CoroutineContext get() = context

    override val isActive: Boolean get() = super.isActive

    override fun toDebugString(): String = context.coroutineName?.let { "\"$it\":${super.toDebugString()}" } ?: super.toDebugString()

    protected override fun cancellationMessage(): String = "$classSimpleName was cancelled"

    public final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.toState())
        // Completion goes on later, once the children have finished
        if (state === COMPLETING_WAITING_CHILDREN) return
        completeResume(state)
    }

    internal final override fun handleException(exception: Throwable): Unit = handleCoroutineException(context, exception)

    protected final override fun onResumed(result: Any?) {
        // A CompletedExceptionally state carries the cause and its handled flag; any other state
        // is taken as the successful value.
        if (result is CompletedExceptionally)
            onCancelled(result.cause, result.handled)
        else
            onSuccess(result as T)
    }

    protected open fun completeResume(state: Any?): Unit = afterCompletion(state)

    public fun <R> start(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
        start(block, receiver, this)
    }
}

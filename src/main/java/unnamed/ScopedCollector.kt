package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

/**
 * Deferred that is created inactive; the continuation of the block is built once
 * in the constructor and handed on from [onCancelled].
 */
internal class ScopedCollector<T>(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredImpl<T>(context, false) {

    /**
     * Created unintercepted and not started; this object serves as both the block's receiver scope
     * and its completion.
     */
    private val job: Continuation<Unit> =
        block.createCoroutineUnintercepted(
            this as DeferredImpl<T>,
            this as Continuation<T>,
        )

    override fun onCancelled() {
        cancel(job, this)
    }
}

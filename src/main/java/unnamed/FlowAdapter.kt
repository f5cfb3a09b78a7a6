/*
 * Exposes an upstream ValueFlow as a collectable and fusable flow by delegating to it; fusing
 * applies buffer with the given settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private class FlowAdapter<T>(upstream: ValueFlow<T>, private val job: ScopeJob?) : ValueFlow<T> by upstream,
    CollectableFlow<T>, FusableFlow<T> {
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): CollectableFlow<T> = buffer(context, capacity, onBufferOverflow)
}

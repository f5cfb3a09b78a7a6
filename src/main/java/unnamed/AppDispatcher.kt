/*
 * A singleton dispatcher that hands every runnable to AppDispatchers.io with the shared
 * TASK_PRIORITY; X and V differ only in the boolean passed to submit.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private object AppDispatcher : gv0() {
    override fun X(context: CoroutineContext, block: Runnable) {
        AppDispatchers.io.submit(block, DispatcherConstants.TASK_PRIORITY, true)
    }
    override fun V(context: CoroutineContext, block: Runnable) {
        AppDispatchers.io.submit(block, DispatcherConstants.TASK_PRIORITY, false)
    }

    override fun d0(parallelism: Int): gv0 {
        checkParallelism(parallelism)
        // A request at or above MAX_PARALLELISM returns this dispatcher itself and never reaches
        // the parent implementation.
        if (parallelism >= DispatcherConstants.MAX_PARALLELISM) return this

        return super.d0(parallelism)
    }
}

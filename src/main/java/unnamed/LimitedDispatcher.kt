/*
 * Caps how many tasks run at once on an underlying dispatcher at parallelism. Tasks join a shared
 * queue, and while fewer than parallelism workers exist a new Worker is dispatched to drain the
 * queue until it is empty. Starting and stopping workers is decided under lock. Delay is delegated
 * to the underlying dispatcher when it supports it, else to DefaultDelay.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class LimitedDispatcher(private val dispatcher: CoroutineDispatcher, private val parallelism: Int) : CoroutineDispatcher(), Delay by (dispatcher as? Delay ?: DefaultDelay) {
    private val queue = LockFreeTaskQueue<Runnable>(false)
    private val lock = Any()

    // Only accessed through _runningWorkers
    @Volatile private var `runningWorkers$volatile` = 0
    private fun tryStartWorker(): Boolean = synchronized(lock) {
        // Re-checked under the lock so two callers cannot both push the count past parallelism.
        if (_runningWorkers.get(this) < parallelism) {
            _runningWorkers.incrementAndGet(this)
            return true
        }
        false
    }

    private fun addAndTryDispatching(block: Runnable): Boolean {
        queue.addLast(block)
        // The unlocked read is a fast path: when every slot looks taken, the task stays queued for
        // a running worker.
        return _runningWorkers.get(this) < parallelism && tryStartWorker()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!addAndTryDispatching(block)) return
        // Else the worker has been started
        dispatcher.dispatch(this, Worker(takeNextTask() ?: return))
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        if (!addAndTryDispatching(block)) return
        // Else the worker has been started
        dispatcher.dispatchYield(this, Worker(takeNextTask() ?: return))
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        // A request for equal or higher parallelism cannot raise this limit, so this dispatcher is
        // returned.
        return if (parallelism >= this.parallelism) {
            this
        } else {
            super.limitedParallelism(parallelism)
        }
    }

    private inner class Worker(private var task: Runnable) : Runnable {
        override fun run() {
            var fails = 0
            while (true) {
                // Counts tasks run by this worker, whether they threw or not.
                fails++
                try {
                    task.run()
                } catch (e: Throwable) {
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                task = takeNextTask() ?: return
                // After 16 tasks, re-dispatch the worker if the dispatcher asks for it
                if (fails >= 16 && dispatcher.isDispatchNeeded(this@LimitedDispatcher)) {
                    dispatcher.dispatch(this@LimitedDispatcher, this)
                    // The worker keeps its slot and the task already taken, resuming it on the
                    // next run.
                    return
                }
            }
        }
    }

    private fun takeNextTask(): Runnable? {
        while (true) {
            queue.removeFirstOrNull()?.let { return@takeNextTask it }
            synchronized(lock) {
                // Freeing the slot before re-checking the queue under the lock means a task added
                // concurrently is either picked up here or gets a new worker.
                _runningWorkers.decrementAndGet(this)
                if (queue.size == 0) return@takeNextTask null
                _runningWorkers.incrementAndGet(this)
            }
        }
    }

    companion object {
        private val _runningWorkers =
            AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher::class.java, "runningWorkers\$volatile")
    }
}

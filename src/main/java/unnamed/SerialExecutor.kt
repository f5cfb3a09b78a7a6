/*
 * Runs submitted tasks one at a time, in submission order, on the wrapped executor. Each task is
 * wrapped so that it schedules the next one when it ends, even on exception. When the queue
 * empties, active becomes null, so the next execute restarts the chain.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks: ArrayDeque<Runnable> = ArrayDeque()
    private var active: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) {
        synchronized( lock ) {
            tasks.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                })
            if (active == null) {
              scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized( lock ) {
            tasks.poll().also { active = it }?.also {
                executor.execute(it)
            }
        }
    }
}

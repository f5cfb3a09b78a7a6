/*
 * Packages a single processor.startWork call, with its stored token and optional parameters, as a
 * Runnable for an executor.
 */
package unnamed

import androidx.work.WorkerParameters

class StartWorkRunnable(
    private val processor: Processor,
    private val startStopToken: WorkSpecId,
    private val params: WorkerParameters.a?
) : Runnable {

    override fun run() {
        processor.startWork(startStopToken, params)
    }
}

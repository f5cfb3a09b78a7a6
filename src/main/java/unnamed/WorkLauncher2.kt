/*
 * Starts and stops work for a WorkSpecId by posting StartWorkRunnable or StopWorkRunnable to the
 * executor's task thread, so both calls return without running the work themselves. A stop always
 * passes stopInForeground as false, along with the caller's reason.
 */
package unnamed

import androidx.work.WorkerParameters

class WorkLauncher2(
    private val processor: Processor,
    private val workTaskExecutor: TaskExecutor
) : WorkLauncher {

    override fun startWorkWithExtras(
        workSpecId: WorkSpecId,
        params: WorkerParameters.RuntimeExtras?
    ): Unit = workTaskExecutor.executeOnTaskThread(
        StartWorkRunnable(processor, workSpecId, params)
    )

    override fun stopWorkWithReason(workSpecId: WorkSpecId, reason: Int): Unit = workTaskExecutor.executeOnTaskThread(
        StopWorkRunnable(
            processor = processor,
            workSpecId = workSpecId,
            stopInForeground = false,
            reason = reason
        )
    )
}

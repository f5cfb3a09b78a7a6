/*
 * Starts and stops work identified by WorkSpecId. Implementers supply only startWorkWithExtras and
 * stopWorkWithReason; the three default methods delegate to these two, passing null extras or a
 * fixed reason.
 */
package unnamed

import androidx.work.WorkerParameters

public interface WorkLauncher {
    public fun startWorkWithExtras(workSpecId: WorkSpecId, runtimeExtras: WorkerParameters.RuntimeExtras?)

    public fun startWork(workSpecId: WorkSpecId) {
        startWorkWithExtras(workSpecId, null)
    }

    public fun stopWorkWithReason(workSpecId: WorkSpecId, reason: Int)

    public fun stopWork(workSpecId: WorkSpecId, reason: Int) {
        stopWorkWithReason(workSpecId, reason)
    }

    public fun stopWorkUnknownReason(workSpecId: WorkSpecId) {
        // -512 marks an unknown stop reason
        stopWorkWithReason(workSpecId, -512)
    }
}

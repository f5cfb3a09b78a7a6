/*
 * Declares requesting a review with an Activity, Executor and task, and launching from a task.
 */
package unnamed

import android.app.Activity
import java.util.concurrent.Executor

interface ReviewRequester {
    fun requestReview(activity: Activity, executor: Executor, task: lr0<n08>)
    fun launchReview(task: lr0<n08>)
}

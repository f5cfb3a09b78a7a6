/*
 * Sends a feedback report through the repository, doing the work on the job scheduler and
 * delivering the result on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class SupportFeedbackSender(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val supportRepository: FeedbackRepository
) {
    fun sendFeedback(feedback: FeedbackReport): Single<Boolean> {
        return supportRepository.sendFeedback(feedback)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

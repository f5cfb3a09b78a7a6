/*
 * Passes a SendNewsRequest to the feedback repository unchanged.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Sends news to the editors as a problem report, on jobScheduler, with the result on uiScheduler.
 */
class SendNewsInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val supportRepository: FeedbackRepository
) {
    fun send(request: SendNewsRequest): Single<Boolean> {
        // An error from the repository also reaches the subscriber on uiScheduler.
        return supportRepository.sendFeedbackEvent(request)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

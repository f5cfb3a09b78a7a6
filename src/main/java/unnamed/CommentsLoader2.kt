/*
 * Fetches the profile id string from the repository, doing the work on the job scheduler and
 * delivering the result on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class CommentsLoader2(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2
) {
    fun loadComments(): Single<String> {
        return commentsRepository.getProfileId()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

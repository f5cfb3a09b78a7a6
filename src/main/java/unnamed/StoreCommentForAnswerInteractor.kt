/*
 * Hands the comment to the repository as the current one. The write runs on the job scheduler, and
 * the Boolean result is delivered on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Keeps the comment that an answer is being written to.
 */
class StoreCommentForAnswerInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2
) {
    fun store(comment: Comment2): Single<Boolean> {
        return commentsRepository.setCurrentComment(comment)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

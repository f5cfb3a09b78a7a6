/*
 * Both methods return a Single that runs its repository call on jobScheduler and delivers the
 * Boolean result on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class AnswerInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2
) {
    fun sendAnswer(commentAnswer: CommentAnswer2): Single<Boolean> {
        // subscribeOn picks the thread for the repository work, and observeOn moves the emitted
        // result to uiScheduler before subscribers see it.
        return commentsRepository.checkStored(commentAnswer.createdTime, commentAnswer.updatedTime).subscribeOn(jobScheduler).observeOn(uiScheduler)
    }

    fun removeAnswer(commentAnswer: CommentAnswer2): Single<Boolean> {
        return commentsRepository.saveAnswer(commentAnswer).subscribeOn(jobScheduler).observeOn(uiScheduler)
    }
}

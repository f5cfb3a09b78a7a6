/*
 * Builds one ChatMessage from a drafted answer and posts it through the comments repository, on
 * jobScheduler, with the result on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Posts an answer: to the record and comment its draft was loaded for (createdTime and updatedTime,
 * see CommentsLoader), in the app's region. A signed-in author who is not anonymous posts with the
 * account's token, anyone else under the draft's name.
 */
class SendAnswerInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2,
    private val preferences: AppPreferences
) {
    fun send(answer: CommentAnswer2): Single<Boolean> {
        // With no author the answer posts as anonymous even when isAnonymous is false, and this
        // also keeps author!! from running on a null author.
        val anonymous = answer.author == null || answer.isAnonymous
        // The region comes from preferences at send time, not from the answer; the anonymous name
        // is trimmed, and the 0 argument is passed as it is.
        return commentsRepository.addComment(
            ChatMessage(
                anonymous,
                answer.createdTime,
                answer.updatedTime,
                answer.answerText,
                if (anonymous) answer.anonymousName.trim() else answer.author!!.name,
                0,
                preferences.regionId
            )
        )
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

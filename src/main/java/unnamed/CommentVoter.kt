/*
 * Submits a vote on a comment, together with its new global rating, through the comments
 * repository.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class CommentVoter(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2
) {
    fun submitVote(
        commentId: Long,
        commentatorId: Long,
        vote: VoteType,
        newGlobalRating: Int,
    ): Single<Boolean> {
        // The repository call runs on jobScheduler and its result is delivered on uiScheduler.
        return commentsRepository.voteForComment(
            commentId,
            commentatorId,
            vote,
            newGlobalRating
        ).subscribeOn(jobScheduler).observeOn(uiScheduler)
    }
}

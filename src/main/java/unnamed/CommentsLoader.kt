/*
 * Builds a CommentAnswer2 from the answer the repository finds for a created and updated time,
 * adding the user profile only when the user is authorized. All repository and profile work
 * subscribes on the job scheduler, and the result arrives on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class CommentsLoader(private val jobScheduler: Scheduler,
                              private val uiScheduler: Scheduler,
                              private val commentsRepository: CommentsRepository2,
                              private val authFacade: AuthFacade,
                              private val profileFacade: ProfileFacade) {

    /**
     * The parent, anonymity fields and text come from the found item, while both times come from
     * the arguments. An error from either the repository or the profile load ends the Single with
     * that error.
     */
    fun loadComments(updatedTime: Long, createdTime: Long): Single<CommentAnswer2> {
        return commentsRepository.findCommentAnswer(createdTime, updatedTime)
            .flatMap { item ->
                if (authFacade.isAuthorized()) {
                    profileFacade.loadUserProfile(false)
                        .map { profile ->
                            CommentAnswer2(
                                profile,
                                item.parent,
                                item.anonymousName,
                                item.isAnonymous,
                                item.answerText,
                                createdTime,
                                updatedTime
                            )
                        }
                } else {
                    // Unauthorized users get the same answer with a null profile, and no profile
                    // request is made.
                    Single.just(
                        CommentAnswer2(
                            null,
                            item.parent,
                            item.anonymousName,
                            item.isAnonymous,
                            item.answerText,
                            createdTime,
                            updatedTime
                        )
                    )
                }
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

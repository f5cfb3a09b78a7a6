package unnamed

import io.reactivex.Scheduler

/**
 * Edits of a comment: runs on the job scheduler and answers on the UI one, over the comments
 * repository.
 */
class EditCommentInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2
)

/*
 * Passes comment caching, removal and counter loading through to CommentsRepository2. Only counter
 * loading is scheduled: it subscribes on the job scheduler and delivers on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class CommentsInteractor2(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2
) {
    /**
     * Called directly on the caller's thread, with no scheduler applied.
     */
    fun removeComments(comments: Collection<CachedComment>) {
        commentsRepository.removeComments(comments)
    }

    fun loadComments(postId: Long, page: Int, limit: Int, sortType: Int): Single<CommentCounter> =
        commentsRepository.loadCounter(postId, page, limit, sortType)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)

    fun saveComments(comments: Collection<CachedComment>) {
        commentsRepository.cacheComments(comments)
    }
}

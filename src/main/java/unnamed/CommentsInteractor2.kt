package unnamed

import io.reactivex.Scheduler as fa6
import io.reactivex.Single as ok6

class CommentsInteractor2(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val commentsRepository: CommentsRepository2
) {
    fun removeComments(comments: Collection<CachedComment>) {
        commentsRepository.removeComments(comments)
    }

    /**
     * Loading runs on the job scheduler and results are observed on the UI scheduler; removal and
     * saving run on the caller's thread.
     */
    fun loadComments(postId: Long, page: Int, limit: Int, sortType: Int): ok6<CommentCounter> =
        commentsRepository.loadCounter(postId, page, limit, sortType)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)

    fun saveComments(comments: Collection<CachedComment>) {
        commentsRepository.cacheComments(comments)
    }
}

package unnamed

class CommentsInteractor2(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val commentsRepository: CommentsRepository
) {
    fun removeComments(comments: Collection<CachedComment>) {
        commentsRepository.removeComments(comments)
    }

    /**
     * Loading runs on the job scheduler and results are observed on the UI scheduler; removal and
     * saving run on the caller's thread.
     */
    fun loadComments(postId: Long, page: Int, limit: Int, sortType: Int): ok6<CommentCounter> =
        commentsRepository.loadComments(postId, page, limit, sortType)
            .B(jobScheduler)
            .u(uiScheduler)

    fun saveComments(comments: Collection<CachedComment>) {
        commentsRepository.saveComments(comments)
    }
}

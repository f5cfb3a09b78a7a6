package unnamed

class CommentsLoader2(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val commentsRepository: CommentsRepository2
) {
    /**
     * Fetching is subscribed on jobScheduler, and results are delivered on uiScheduler.
     */
    fun loadComments(): ok6<String> {
        return commentsRepository.fetchComments()
            .B(jobScheduler)
            .u(uiScheduler)
    }
}

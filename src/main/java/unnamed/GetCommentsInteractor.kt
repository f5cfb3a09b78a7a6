package unnamed

import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * Wraps the comments repository so that each stream does its work on jobScheduler and delivers
 * results on uiScheduler.
 */
class GetCommentsInteractor(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val commentsRepository: CommentsRepository,
) {

    /**
     * Runs straight away on the caller's thread, without the scheduler switch.
     */
    fun markAllRead() {
        commentsRepository.markAllRead()
    }

    fun loadComments(
        count: Long,
        page: Int,
        pageSize: Int,
        sort: SortOrder2,
        newsId: Int,
    ): ok6<CommentAnswersPage> {
        // Each call subscribes on the job scheduler and delivers on the UI scheduler, so callers
        // can update views directly.
        return commentsRepository.loadComments(count, page, pageSize, sort, newsId)
            .B(jobScheduler)
            .u(uiScheduler)
    }

    fun getUnreadCount(): j75<Int> {
        return commentsRepository.getUnreadCount()
            .a0(jobScheduler)
            .O(uiScheduler)
    }

    fun loadReplies(commentId: Long, page: Int): j75<List<Comment2>> {
        return commentsRepository.loadReplies(commentId, page)
            .a0(jobScheduler)
            .O(uiScheduler)
    }

    /**
     * Like markAllRead, this is synchronous on the caller's thread.
     */
    fun clearComments() {
        commentsRepository.clearComments()
    }

    fun getNewAnswers(newsId: Int, profileId: String): ok6<NewAnswersObject> {
        return commentsRepository.getNewAnswers(newsId, profileId)
            .B(jobScheduler)
            .u(uiScheduler)
    }

    /**
     * A completion-only result that follows the same scheduler rule.
     */
    fun loadCommentsByIds(ids: Collection<Long>): mk0 {
        return commentsRepository.loadCommentsByIds(ids)
            .i(jobScheduler)
            .f(uiScheduler)
    }

    fun getNewCommentsCount(): ok6<Int> {
        return commentsRepository.getNewCommentsCount()
            .B(jobScheduler)
            .u(uiScheduler)
    }

    fun getAnswersCount(newsId: Int, profileId: String): ok6<Int> {
        return commentsRepository.getAnswersCount(newsId, profileId)
            .B(jobScheduler)
            .u(uiScheduler)
    }

    /**
     * Takes the news id as a Long, while the other per-news methods take an Int.
     */
    fun getCommentsCount(newsId: Long, profileId: String): j75<Int> {
        return commentsRepository.getCommentsCount(newsId, profileId)
            .a0(jobScheduler)
            .O(uiScheduler)
    }
}

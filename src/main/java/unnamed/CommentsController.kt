package unnamed

import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * Page-level cache and state for loaded comments. loadPage returns a page synchronously rather
 * than as a stream.
 */
internal interface CommentsController {

    fun loadPage(
        objectId: Long,
        page: Int,
        pageSize: Int,
        sort: SortOrder,
        type: Int
    ): CommentAnswersPage

    fun clearComments()

    fun addComments(comments: Collection<CachedComment>)

    fun removeComments(comments: Collection<CachedComment>)

    fun clearCache()

    /**
     * isLoadingPage and isLoadedPage are separate checks, so a page can be asked about while its
     * request is still in flight.
     */
    fun isLoadingPage(page: Int): Boolean

    fun isLoadedPage(page: Int): Boolean

    fun findAnswer(answerId: Long, replyId: Long): CommentAnswer?

    fun addPage(comments: List<Comment>, objectId: Long, page: Int, pageSize: Int): Boolean

    /**
     * The ValueFlow keeps publishing the count of new comments as it changes.
     */
    fun observeNewCount(): ValueFlow<Int>

    fun hasNewAnswers(items: NewAnswersObject): Boolean

    fun getLoading(): Boolean

    fun getSelectedIds(): Collection<Long>

    fun hasAnswer(answer: CommentAnswer): Boolean

    fun isReplyLoaded(id: Long, objectId: Long): Boolean

    /**
     * Returns the subset of comments under parentId that count as new.
     */
    fun filterNewComments(comments: List<Comment>, parentId: Long): List<Comment>

    fun selectIds(ids: Collection<Long>)
}

/*
 * Declares the contract for a paged comment store. It covers loading and tracking pages, adding or
 * removing cached comments, and looking up answers and loaded replies. It also tracks selected ids
 * and keeps a new-answers count that can be observed as a stream and set, decremented or reset.
 */
package unnamed

import io.reactivex.Flowable
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

interface CommentsController {

    /**
     * Unlike the repository's loadComments, this returns the page directly rather than as a
     * Single.
     */
    fun loadPage(
        objectId: Long,
        page: Int,
        pageSize: Int,
        sort: SortOrder2,
        type: Int
    ): CommentAnswersPage

    fun clearComments()

    fun addComments(comments: Collection<CachedComment>)

    fun removeComments(comments: Collection<CachedComment>)

    fun clearCache()

    fun isLoadingPage(page: Int): Boolean

    fun isLoadedPage(page: Int): Boolean

    fun findAnswer(answerId: Long, replyId: Long): CommentAnswer2

    fun addPage(comments: List<Comment2>, objectId: Long, page: Int, pageSize: Int): Boolean

    fun observeNewCount(): Flowable<Int>

    fun hasNewAnswers(items: NewAnswersObject): Boolean

    fun getLoading(): Boolean

    fun getSelectedIds(): Collection<Long>

    fun hasAnswer(answer: CommentAnswer2): Boolean

    fun isReplyLoaded(id: Long, objectId: Long): Boolean

    fun filterNewComments(comments: List<Comment2>, parentId: Long): List<Comment2>

    fun selectIds(ids: Collection<Long>)

    fun setAnswersCount(count: Int)

    fun decrementCount(count: Int)

    fun resetCount()
}

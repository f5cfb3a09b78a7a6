/*
 * Declares the server's comments operations as RxJava Singles: each call emits one result or an
 * error, and nothing is sent until it is subscribed. The reading calls return pages, counters or
 * answers. The writing calls (complaint, post, vote, mark as read) return the server's reply.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * The comments operations of the server: a record's comment tree and its new comments, votes,
 * complaints and their reasons, the rules, a user's comments and the answers to them.
 */
interface CommentsProvider {
    fun getNewAnswersCount(headerId: Int, profileId: String): Single<Int>

    /**
     * vote carries the complaint's reason, as ComplaintParams names it; text is the reader's own
     * words.
     */
    fun addComplaintOnComment(headerId: Int, rootCommentId: Long, commentId: Long, vote: Int, text: String): Single<CommentComplaintResponseObject>

    fun getCloseReasons(headerId: Int): Single<List<Comment>>

    fun addCommentsToNews(commentParams: ChatMessage): Single<Boolean>

    fun getRules(): Single<String>

    fun getCommentData(headerId: Long, level: Int, article: Int, sorting: SortOrder2, limit: Int): Single<CommentAnswersPage>

    fun getAnswersData(headerId: Int, profileId: String): Single<NewAnswersObject>

    fun getUserCommentData(headerId: Long, counter: Int, level: Int, limit: Int): Single<CommentCounter>

    /**
     * The ids come as one string, so the caller must pack them into it.
     */
    fun markAsRead(headerId: Int, profileId: String, ids: String): Single<Any>

    fun getNewCommentsData(headerId: Long, counter: Int): Single<CommentAnswersPage>

    fun changeVote(headerId: Long, commentId: Long, vote: VoteType, counter: Int): Single<Comment2>
}

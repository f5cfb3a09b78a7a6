/*
 * A broader contract over the same comments data. Besides what CommentsRepository offers, it
 * covers posting comments, keeping and finding drafts of answers, complaints and the new-answers
 * counters. One-shot work returns a Single or a Completable, which runs only when subscribed.
 * observeNewComments, observeCommentCount and pollNewAnswerCount return Observables that may emit
 * many times, so a subscriber must dispose them to stop.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * The comments data of the app: a record's comment pages and new comments, votes, posts, drafts of
 * answers, complaints, a user's comments and the count of new answers to them.
 */
interface CommentsRepository2 {
    fun clearComments()

    fun voteForComment(commentId: Long, groupId: Long, vote: VoteType, answerId: Int): Single<Boolean>

    /**
     * Emits lists over time rather than once, unlike loadAnswersPage, which returns a single page.
     */
    fun observeNewComments(commentId: Long, groupId: Int): Observable<List<Comment2>>

    fun removeComments(comments: Collection<CachedComment>)

    fun loadAnswersPage(commentId: Long, parentId: Int, limit: Int, sorting: SortOrder2, setId: Int): Single<CommentAnswersPage>

    fun cacheComments(comments: Collection<CachedComment>)

    fun loadCounter(articleId: Long, type: Int, categoryId: Int, groupId: Int): Single<CommentCounter>

    fun flushPendingDeletes()

    fun setCurrentComment(comment: Comment2): Single<Boolean>

    fun findCommentAnswer(commentId: Long, answerId: Long): Single<CommentAnswer2>

    fun countProfileComments(regionId: Int, profileId: String): Single<Int>

    /**
     * Completes with no value, so the caller learns only whether it succeeded or failed.
     */
    fun deleteCommentsByIds(ids: Collection<Long>): Completable

    fun addComment(commentParams: ChatMessage): Single<Boolean>

    fun observeCommentCount(): Observable<Int>

    fun getProfileId(): Single<String>

    fun checkStored(commentId: Long, answerId: Long): Single<Boolean>

    fun updateNewAnswersCount(): Single<Int>

    fun pollNewAnswerCount(seconds: Long, profileId: String): Observable<Int>

    fun addedSentMessage(count: Int): Single<List<Comment>>

    fun saveAnswer(commentAnswer: CommentAnswer2): Single<Boolean>

    fun sendComplaint(type: Int, recordId: Long, commentId: Long, reason: Int, text: String): Single<CommentComplaintResponseObject>

    fun loadNewAnswers(authorId: Int, profileId: String): Single<NewAnswersObject>
}

/*
 * The repository that CommentsViewImpl talks to. It loads pages of a record's comments, a
 * comment's replies and a user's comments, and it sends votes. It also keeps a local store of
 * comments that the clear, store, delete and reload calls act on. Unread counts come either as an
 * Observable that keeps emitting or as a one-off Single.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * What the screens ask of comments, each call on its interactor's threads.
 */
interface CommentsRepository {
    fun loadComments(objectId: Long, page: Int, pageSize: Int, sort: SortOrder2, type: Int): Single<CommentAnswersPage>

    /**
     * CommentsViewImpl asks only for page 1 and splices each emitted list in under the comment.
     */
    fun loadReplies(commentId: Long, page: Int): Observable<List<Comment2>>

    fun voteForComment(commentId: Long, contentId: Long, vote: VoteType, type: Int): Single<Boolean>

    fun clearComments()

    fun loadUserComments(profileId: Long, contentType: Int, page: Int, pageSize: Int): Single<CommentCounter>

    fun deleteUserComments(comments: Collection<CachedComment>)

    fun storeUserComments(comments: Collection<CachedComment>)

    /**
     * CommentsViewImpl.refresh calls this after emptying its list and before asking the loader for
     * the next page.
     */
    fun reloadComments()

    fun getUnreadCountPublisher(): Observable<Int>

    fun getUnreadCountSingle(): Single<Int>

    fun getNewAnswers(type: Int, profileId: String): Single<NewAnswersObject>

    fun getCommentsObservable(objectId: Long, profileId: String): Observable<Int>

    fun getCommentsSingle(type: Int, profileId: String): Single<Int>

    fun storeCommentForAnswer(comment: Comment2): Single<Boolean>

    fun getCommentsByIds(ids: Collection<Long>): Completable
}

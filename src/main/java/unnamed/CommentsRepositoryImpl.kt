/*
 * Implements CommentsRepository as a thin facade. Each call forwards its arguments in the same
 * order to one injected interactor and returns that interactor's Rx type unchanged, so threading,
 * caching and errors are decided there. Thread comments, counts and new answers go to
 * getCommentsInteractor. A profile's own comments go to getUserCommentsInteractor, votes to
 * voteForCommentInteractor, and comments stored for answering to storeCommentForAnswerInteractor.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

internal class CommentsRepositoryImpl(
    private val getCommentsInteractor: GetCommentsInteractor,
    private val getUserCommentsInteractor: CommentsInteractor2,
    private val voteForCommentInteractor: CommentVoter,
    private val storeCommentForAnswerInteractor: StoreCommentForAnswerInteractor,
    private val commentComplainReasonsInteractor: CommentsInteractor
) : CommentsRepository {

    override fun loadComments(
        objectId: Long,
        page: Int,
        pageSize: Int,
        sort: SortOrder2,
        type: Int
    ): Single<CommentAnswersPage> {
        return getCommentsInteractor.loadComments(objectId, page, pageSize, sort, type)
    }

    override fun loadReplies(commentId: Long, page: Int): Observable<List<Comment2>> {
        return getCommentsInteractor.loadReplies(commentId, page)
    }

    override fun voteForComment(commentId: Long, contentId: Long, vote: VoteType, type: Int): Single<Boolean> {
        return voteForCommentInteractor.submitVote(commentId, contentId, vote, type)
    }

    override fun clearComments() {
        getCommentsInteractor.clearComments()
    }

    override fun loadUserComments(
        profileId: Long,
        contentType: Int,
        page: Int,
        pageSize: Int
    ): Single<CommentCounter> {
        return getUserCommentsInteractor.loadComments(profileId, contentType, page, pageSize)
    }

    /**
     * Deleting and storing a user's cached comments act on getUserCommentsInteractor, not on the
     * thread interactor used by clearComments.
     */
    override fun deleteUserComments(comments: Collection<CachedComment>) {
        getUserCommentsInteractor.removeComments(comments)
    }

    override fun storeUserComments(comments: Collection<CachedComment>) {
        getUserCommentsInteractor.saveComments(comments)
    }

    /**
     * Reloading here only calls markAllRead and fetches nothing itself.
     */
    override fun reloadComments() {
        getCommentsInteractor.markAllRead()
    }

    /**
     * The interactor methods carry different names: the unread stream maps to getUnreadCount, and
     * the single unread value maps to getNewCommentsCount.
     */
    override fun getUnreadCountPublisher(): Observable<Int> = getCommentsInteractor.getUnreadCount()

    override fun getUnreadCountSingle(): Single<Int> = getCommentsInteractor.getNewCommentsCount()

    override fun getNewAnswers(type: Int, profileId: String): Single<NewAnswersObject> =
        getCommentsInteractor.getNewAnswers(type, profileId)

    /**
     * The Observable variant is keyed by objectId and reads getCommentsCount. getCommentsSingle is
     * keyed by a content type and reads getAnswersCount, so the two query different interactor
     * methods.
     */
    override fun getCommentsObservable(objectId: Long, profileId: String): Observable<Int> =
        getCommentsInteractor.getCommentsCount(objectId, profileId)

    override fun getCommentsSingle(type: Int, profileId: String): Single<Int> =
        getCommentsInteractor.getAnswersCount(type, profileId)

    override fun storeCommentForAnswer(comment: Comment2): Single<Boolean> {
        return storeCommentForAnswerInteractor.store(comment)
    }

    /**
     * Completes when the ids are deleted on the server, or at once when offline.
     */
    override fun getCommentsByIds(ids: Collection<Long>): Completable = getCommentsInteractor.loadCommentsByIds(ids)
}

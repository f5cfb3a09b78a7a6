package unnamed

import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * Thin facade over the comment interactors. Every method forwards its arguments unchanged and
 * returns the interactor's stream or value, so threading, caching and errors come from the
 * interactor behind each call.
 */
internal class CommentsRepositoryImpl(
    private val getCommentsInteractor: GetCommentsInteractor,
    private val getUserCommentsInteractor: GetUserCommentsInteractor,
    private val voteForCommentInteractor: VoteForCommentInteractor,
    private val storeCommentForAnswerInteractor: StoreCommentForAnswerInteractor,
    private val commentComplainReasonsInteractor: CommentComplainReasonsInteractor
) : CommentsRepository {

    /**
     * Paging, page size, sort order and type are passed straight through. The repository adds no
     * defaults or range checks.
     */
    override fun loadComments(
        objectId: Long,
        page: Int,
        pageSize: Int,
        sort: SortOrder,
        type: Int
    ): Single<CommentAnswersPage> {
        return getCommentsInteractor.loadComments(objectId, page, pageSize, sort, type)
    }

    override fun loadReplies(commentId: Long, page: Int): Observable<List<Comment>> {
        return getCommentsInteractor.loadReplies(commentId, page)
    }

    override fun voteForComment(commentId: Long, contentId: Long, vote: VoteType, type: Int): Single<Boolean> {
        return voteForCommentInteractor.vote(commentId, contentId, vote, type)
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

    override fun deleteUserComments(comments: Collection<CachedComment>) {
        getUserCommentsInteractor.saveComments(comments)
    }

    override fun storeUserComments(comments: Collection<CachedComment>) {
        getUserCommentsInteractor.removeComments(comments)
    }

    override fun reloadComments() {
        getCommentsInteractor.markAllRead()
    }

    /**
     * The Observable keeps emitting unread counts over time, while getUnreadCountSingle below
     * yields one count and completes.
     */
    override fun getUnreadCountPublisher(): Observable<Int> = getCommentsInteractor.unreadCount

    override fun getUnreadCountSingle(): Single<Int> = getCommentsInteractor.getNewCommentsCount()

    override fun getNewAnswers(type: Int, profileId: String): Single<NewAnswersObject> =
        getCommentsInteractor.getNewAnswers(type, profileId)

    override fun getCommentsObservable(objectId: Long, profileId: String): Observable<Int> =
        getCommentsInteractor.getCommentsCount(objectId, profileId)

    override fun getCommentsSingle(type: Int, profileId: String): Single<Int> =
        getCommentsInteractor.getAnswersCount(type, profileId)

    override fun storeCommentForAnswer(comment: Comment): Single<Boolean> {
        return storeCommentForAnswerInteractor.store(comment)
    }

    /**
     * Unlike the Rx methods here, this returns its result directly, so it runs on the calling
     * thread.
     */
    override fun getCommentsByIds(ids: Collection<Long>): CommentsByIds = getCommentsInteractor.loadCommentsByIds(ids)
}

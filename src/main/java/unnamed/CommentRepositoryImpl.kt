/*
 * Fetches and posts comment data through a remote API, and returns each operation as an RxJava
 * Single. Every method follows one pipeline. It may first obtain access data from
 * tokenAccessFacade. It then checks networkManager.isOnline() and fails with
 * NoInternetConnectionException when offline. Otherwise requestFacade.resolveTo turns a typed
 * request into a resolved object, whose toString(), queryParams(), headers() and sometimes
 * fields() go to the matching apiService call. Responses are returned as they are or converted by
 * the imported parse helpers, and the class holds no mutable state of its own beyond its four
 * collaborators.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject
import ru.fenroria.news.lib.comments.data.response.parse
import ru.fenroria.news.lib.comments.data.response.parseToCommentsContainer
import ru.fenroria.news.lib.comments.data.response.parseToUserCommentsContainer
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

/**
 * Each method only assembles a chain, and nothing runs until the returned Single is subscribed.
 * The exception is the methods that wrap networkManager.isOnline() in Single.just at the top
 * level, because Kotlin evaluates that argument as soon as the method is called.
 */
class CommentRepositoryImpl(
    private val apiService: CommentsApiService,
    private val requestFacade: ResultResolver,
    private val tokenAccessFacade: TokenAccessFacade,
    private val networkManager: NetworkManager
) : CommentsProvider {

    override fun getNewAnswersCount(headerId: Int, profileId: String): Single<Int> {
        // Access data is requested before connectivity is checked, so the token source is
        // consulted even when the device is offline. Its xAppAuth value is passed into
        // RequestHeaders2 together with the stringified headerId and the profileId.
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    // The resolved request is sent as its toString() form (the URL) with its query
                    // and header values.
                    requestFacade.resolveTo(
                        NewAnswersRequest(
                            RequestHeaders2(
                                headerId.toString(),
                                profileId,
                                accessData.xAppAuth
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }
            .flatMap { newCountsParams ->
                apiService.getNewAnswersCount(newCountsParams.toString(), newCountsParams.queryParams(), newCountsParams.headers())
            }.map {
                // A response whose total is null counts as zero, so subscribers always receive a
                // non-null Int.
                it.total ?: 0
            }
    }

    override fun addComplaintOnComment(
        headerId: Int,
        rootCommentId: Long,
        commentId: Long,
        vote: Int,
        text: String
    ): Single<CommentComplaintResponseObject> {
        // The two zipWith steps wait for access data, the session token and the device id. If any
        // of the three sources errors, the whole Single errors before connectivity is ever
        // checked.
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionId ->
                Pair2(accessData, sessionId)
            }
            .zipWith(tokenAccessFacade.getDeviceId()) { pairSession, deviceId ->
                Triple(pairSession.first, pairSession.second, deviceId)
            }
            .flatMap { (accessData, sessionId, deviceId) ->
                Single.just(networkManager.isOnline())
                    .flatMap { isOnline ->
                        if (isOnline) {
                            // Here isOnline() is read only after all three values have arrived,
                            // because this Single.just sits inside the flatMap. The ids, header
                            // and vote are sent as strings, and the user's text goes unchanged as
                            // comment.
                            requestFacade.resolveTo(
                                ComplaintRequest(
                                    ComplaintParams(
                                        xAuthToken = accessData.xAppAuth,
                                        sessionId = sessionId,
                                        deviceId = deviceId,
                                        headerId = headerId.toString(),
                                        rootId = rootCommentId.toString(),
                                        commentId = commentId.toString(),
                                        vote = vote.toString(),
                                        comment = text
                                    )
                                )
                            )
                        } else {
                            Single.error(NoInternetConnectionException())
                        }
                    }
                    .flatMap { complaintParams ->
                        apiService.complainComment(
                            complaintParams.toString(),
                            complaintParams.queryParams(),
                            complaintParams.headers(),
                            complaintParams.fields()
                        )
                    }
                    .map {
                        it
                    }
            }
    }

    override fun getCloseReasons(headerId: Int): Single<List<Comment>> {
        // Connectivity is read once, when getCloseReasons is called. A Single that is kept and
        // subscribed later still uses the value seen at creation. This request needs no access
        // data, and parse() turns the response into a list of Comment.
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline ->
                if (isOnline) {
                    requestFacade.resolveTo(
                        CommentsComplainReasonsRequest(
                            CommentsParams(
                                headerId.toString()
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }
            .flatMap { closeReasonParams ->
                apiService.getComplaintReasons(
                    closeReasonParams.toString(),
                    closeReasonParams.queryParams(),
                    closeReasonParams.headers()
                )
            }
            .map { it.parse() }
    }

    /**
     * The lambda parameter of the last flatMap shadows the commentParams argument, so postComment
     * receives the resolved request and not the ChatMessage. The response body is discarded and
     * success becomes true. Any error, including the offline one, reaches recoverUnauthorized()
     * before it reaches the subscriber.
     */
    override fun addCommentsToNews(
        commentParams: ChatMessage
    ): Single<Boolean> {
        // As in getCloseReasons, this isOnline() value is captured when the method is called, not
        // when the Single is subscribed.
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline ->
                if (isOnline) {
                    // Messages marked own are posted with an empty token and never touch
                    // tokenAccessFacade. Any other message fetches access data and carries its
                    // xAppAuth into PostCommentData, after the nick and dislikes fields.
                    if (commentParams.own) {
                        Single.just("")
                    } else {
                        tokenAccessFacade.getAccessData()
                            .map {
                                it.xAppAuth
                            }
                    }
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }
            .flatMap { xAuthToken ->
                requestFacade.resolveTo(
                    PostCommentParams(
                        PostCommentData(
                            commentParams.createdAt,
                            commentParams.updatedAt,
                            commentParams.text,
                            commentParams.nick,
                            commentParams.dislikes,
                            xAuthToken,
                            commentParams.likes
                        )
                    )
                )
            }
            .flatMap { commentParams ->
                apiService.postComment(
                    commentParams.toString(),
                    commentParams.queryParams(),
                    commentParams.headers(),
                    commentParams.fields()
                )
            }
            .map { true }
            .recoverUnauthorized()
    }

    /**
     * The rules request uses no access data, and its response is parsed into one String.
     */
    override fun getRules(): Single<String> {
        return Single.just(networkManager.isOnline())
            .flatMap { isOnline ->
                if (isOnline) {
                    requestFacade.resolveTo(
                        CommentsRulesRequest()
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }
            .flatMap { rulesParams ->
                apiService.getRules(rulesParams.toString(), rulesParams.queryParams(), rulesParams.headers())
            }
            .map {
                it.parse()
            }
    }

    /**
     * The arguments are passed to CommentsPageParams by position, so reordering them would swap
     * fields in the request. sorting contributes its key string, and every numeric value is
     * converted with toString().
     */
    override fun getCommentData(
        headerId: Long,
        level: Int,
        article: Int,
        sorting: SortOrder2,
        limit: Int
    ): Single<CommentAnswersPage> {
        // The token is fetched first, so a failure in getAccessData surfaces instead of the
        // offline error. parseToCommentsContainer() builds the CommentAnswersPage from the raw
        // response.
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    requestFacade.resolveTo(
                        CommentsPageRequest(
                            CommentsPageParams(
                                headerId.toString(),
                                level.toString(),
                                article.toString(),
                                sorting.key,
                                accessData.xAppAuth,
                                limit.toString()
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }
            .flatMap { commentsParams ->
                apiService.getComments(commentsParams.toString(), commentsParams.queryParams(), commentsParams.headers())
            }
            .map { it.parseToCommentsContainer() }
    }

    /**
     * Builds exactly the same resolved request as getNewAnswersCount. The difference is that this
     * method returns the NewAnswersObject unparsed instead of reducing it to its total.
     */
    override fun getAnswersData(headerId: Int, profileId: String): Single<NewAnswersObject> {
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    requestFacade.resolveTo(
                        NewAnswersRequest(
                            RequestHeaders2(
                                headerId.toString(),
                                profileId,
                                accessData.xAppAuth
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }.flatMap { answersParams ->
                apiService.getNewAnswers(answersParams.toString(), answersParams.queryParams(), answersParams.headers())
            }
    }

    /**
     * counter, level and limit are stringified and placed around the xAppAuth token in
     * GetUserCommentsParams. The response becomes a CommentCounter through
     * parseToUserCommentsContainer().
     */
    override fun getUserCommentData(
        headerId: Long,
        counter: Int,
        level: Int,
        limit: Int
    ): Single<CommentCounter> {
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    requestFacade.resolveTo(
                        GetUserCommentsRequest(
                            GetUserCommentsParams(
                                headerId.toString(),
                                counter.toString(),
                                level.toString(),
                                accessData.xAppAuth,
                                limit.toString()
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }.flatMap { userCommentsParams ->
                apiService.getUserComments(userCommentsParams.toString(), userCommentsParams.queryParams(), userCommentsParams.headers())
            }.map {
                it.parseToUserCommentsContainer()
            }
    }

    /**
     * ids is forwarded as one already formatted string and is not split or validated here. Because
     * the result type is Any, callers can only tell whether the call succeeded or failed.
     */
    override fun markAsRead(headerId: Int, profileId: String, ids: String): Single<Any> {
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    requestFacade.resolveTo(
                        MarkReadRequest(
                            RequestIds(
                                headerId.toString(),
                                profileId,
                                accessData.xAppAuth,
                                ids
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }.flatMap { markReadParams ->
                apiService.markRead(markReadParams.toString(), markReadParams.queryParams(), markReadParams.headers())
            }
    }

    override fun getNewCommentsData(
        headerId: Long,
        counter: Int
    ): Single<CommentAnswersPage> {
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    // The cutoff is computed when the access data arrives, not when the method is
                    // called. For example, if currentTimeMillis is 1000450999, the value is
                    // (1000450999 - 450000) / 1000 = 1000000. Long division drops the leftover
                    // milliseconds.
                    requestFacade.resolveTo(
                        NewCommentsRequest(
                            SearchParams(
                                headerId.toString(),
                                counter.toString(),
                                accessData.xAppAuth,
                                // Unix time in seconds, 7.5 minutes back from now
                                ((System.currentTimeMillis() - 450000) / 1000).toString(),
                                "20"
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }.flatMap { params ->
                apiService.getNewComments(params.toString(), params.queryParams(), params.headers())
            }.map {
                it.parseToCommentsContainer()
            }
    }

    /**
     * The vote is sent as the numeric value of the VoteType. regionId from the access data goes
     * alongside xAppAuth, and the response is parsed into a single Comment2.
     */
    override fun changeVote(
        headerId: Long,
        commentId: Long,
        vote: VoteType,
        counter: Int
    ): Single<Comment2> {
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                if (networkManager.isOnline()) {
                    requestFacade.resolveTo(
                        VoteCommentRequest(
                            VoteCommentParams(
                                headerId.toString(),
                                commentId.toString(),
                                vote.value.toString(),
                                accessData.regionId,
                                accessData.xAppAuth,
                                counter.toString()
                            )
                        )
                    )
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }.flatMap { changeVoteParams ->
                apiService.putCommentVotes(changeVoteParams.toString(), changeVoteParams.queryParams(), changeVoteParams.headers())
            }.map {
                it.parse()
            }
    }
}

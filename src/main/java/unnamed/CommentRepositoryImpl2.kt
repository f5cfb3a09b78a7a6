/*
 * Puts a remote comments provider, a local comments store, a socket feed and stored preferences
 * behind the comments repository interface. Most loaders check connectivity first. When online
 * they fetch from the provider and write the result into the store. When offline they read stored
 * data or emit zero or empty values instead. Deletions are recorded in the store as selected ids
 * before the server call, and flushPendingDeletes sends those ids again. A volatile current
 * comment is set by setCurrentComment and read later by findCommentAnswer.
 */
package unnamed

import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject
import ru.fenroria.news.lib.core.websocket.CommentSocketService

class CommentRepositoryImpl2(
    private val commentsProvider: CommentsProvider,
    private val commentsStorage: CommentsController,
    private val networkManager: NetworkManager,
    private val commentSocketService: CommentSocketService,
    private val preferences: AppPreferences
) : CommentsRepository2 {

    /**
     * Volatile because the value is written inside setCurrentComment's callable on whichever
     * thread subscribes, and findCommentAnswer may read it on another thread.
     */
    @Volatile
    private var currentComment: Comment2? = null

    override fun clearComments() {
        commentsStorage.clearComments()
    }

    override fun voteForComment(
        commentId: Long,
        groupId: Long,
        vote: VoteType,
        answerId: Int
    ): Single<Boolean> {
        // Every successful response becomes true. A failed call arrives as an error, so false is
        // never emitted.
        return commentsProvider.changeVote(commentId, groupId, vote, answerId)
            .map { response -> true }
    }

    override fun observeNewComments(commentId: Long, groupId: Int): Observable<List<Comment2>> {
        // doOnError only prints the throwable and passes the error on. Any failure from the socket
        // or an inner fetch therefore ends this stream.
        return commentSocketService.observeNewComment()
            .toObservable()
            .flatMap { data ->
                // Only top-level comments of this record trigger a reload
                if (data.recordId != null && data.recordId == commentId && data.parentId != null && data.parentId == 0L) {
                    // The !! cannot fail because the condition above has already checked recordId
                    // for null. For example, an event with recordId equal to commentId and
                    // parentId 0 triggers a fetch, and the store filters the result against
                    // commentId.
                    commentsProvider.getNewCommentsData(data.recordId!!, groupId)
                        .toObservable()
                        .map { answers: CommentAnswersPage ->
                            commentsStorage.filterNewComments(
                                answers.comments,
                                commentId
                            )
                        }
                } else {
                    // Unrelated events still emit an empty list rather than being dropped, so
                    // subscribers receive one emission per socket event.
                    Observable.just<List<Comment2>>(ArrayList())
                }
            }
            .doOnError { throwable -> throwable.printStackTrace() }
    }

    override fun removeComments(comments: Collection<CachedComment>) {
        commentsStorage.removeComments(comments)
    }

    override fun loadAnswersPage(
        commentId: Long,
        parentId: Int,
        limit: Int,
        sorting: SortOrder2,
        setId: Int
    ): Single<CommentAnswersPage> {
        // isOnline is read once, when this method is called, not when the Single is subscribed.
        // Subscribing again later reuses that same answer.
        return Single.just(networkManager.isOnline())
            .flatMap { online ->
                if (online) {
                    // Online pages are saved under commentId, setId and parentId. That is what
                    // lets the offline branch serve them later.
                    commentsProvider.getCommentData(commentId, parentId, limit, sorting, setId)
                        .doOnSuccess { page ->
                            commentsStorage.addPage(
                                page.comments,
                                commentId,
                                setId,
                                parentId
                            )
                        }
                } else {
                    // fromCallable defers the store read until subscription.
                    Single.fromCallable {
                        commentsStorage.loadPage(
                            commentId,
                            parentId,
                            limit,
                            sorting,
                            setId
                        )
                    }
                }
            }
    }

    override fun cacheComments(comments: Collection<CachedComment>) {
        commentsStorage.addComments(comments)
    }

    override fun loadCounter(
        articleId: Long,
        type: Int,
        categoryId: Int,
        groupId: Int
    ): Single<CommentCounter> {
        return Single.just(networkManager.isOnline())
            .flatMap { online ->
                if (online) {
                    commentsProvider.getUserCommentData(articleId, type, categoryId, groupId)
                } else {
                    // Offline, the caller gets an empty counter with a zero total instead of an
                    // error.
                    Single.just(CommentCounter(emptyList(), 0))
                }
            }
    }

    override fun flushPendingDeletes() {
        // These are the ids that deleteCommentsByIds recorded earlier.
        val selectedComment = commentsStorage.getSelectedIds()
        if (!selectedComment.isEmpty()) {
            // This clears every cached comment, not only the selected ones, before the delete is
            // sent.
            commentsStorage.clearComments()
            // The returned Completable is subscribed here with empty handlers, so the caller sees
            // neither completion nor errors.
            deleteCommentsByIds(selectedComment)
                .subscribe(Action {}, Consumer { throwable -> })
        }
    }

    override fun setCurrentComment(comment: Comment2): Single<Boolean> {
        // The assignment runs only on subscription. The Single always emits true.
        return Single.fromCallable { currentComment = comment; true }
    }

    override fun findCommentAnswer(commentId: Long, answerId: Long): Single<CommentAnswer2> {
        // The first constructor argument is always null. The current comment is attached only when
        // its user id equals answerId; for example, answerId 42 matches a current comment whose
        // user id is 42.
        return Single.fromCallable { commentsStorage.findAnswer(commentId, answerId) }
            .map { storedAnswer ->
                CommentAnswer2(
                    null,
                    if (currentComment?.commentData?.user?.id == answerId) currentComment else null,
                    storedAnswer.anonymousName,
                    storedAnswer.isAnonymous,
                    storedAnswer.answerText,
                    storedAnswer.createdTime,
                    storedAnswer.updatedTime
                )
            }
    }

    override fun countProfileComments(regionId: Int, profileId: String): Single<Int> {
        return Single.just(networkManager.isOnline())
            .flatMap { online ->
                if (online && !profileId.isEmpty()) {
                    // The count is saved in the store before it is emitted.
                    commentsProvider.getNewAnswersCount(regionId, profileId)
                        .map { answers ->
                            commentsStorage.setAnswersCount(answers)
                            answers
                        }
                } else {
                    Single.just(0)
                }
            }
    }

    override fun deleteCommentsByIds(ids: Collection<Long>): Completable {
        // Remember the ids before trying to delete them on the server
        commentsStorage.selectIds(ids)
        // selectIds has already run by this point, at call time, even if the Completable is never
        // subscribed. When offline, the ids stay selected for a later flush.
        return Single.just(networkManager.isOnline())
            .flatMapCompletable { online ->
                if (online) {
                    // Ids are sent as one string joined with ", ", so ids 3 and 7 become "3, 7".
                    commentsProvider.markAsRead(
                        preferences.regionId,
                        preferences.profileId,
                        ids.joinToString()
                    )
                        .doOnSuccess { commentsStorage.decrementCount(ids.size) }
                        .ignoreElement()
                } else {
                    Completable.complete()
                }
            }
    }

    override fun addComment(commentParams: ChatMessage): Single<Boolean> {
        return commentsProvider.addCommentsToNews(commentParams)
    }

    override fun observeCommentCount(): Observable<Int> {
        // The profile check runs on every emission. While profileId is empty, the stored count is
        // reset and 0 is emitted whatever the store reported.
        return commentsStorage.observeNewCount()
            .map { initialCount ->
                var counter = initialCount
                if (preferences.profileId.isEmpty()) {
                    commentsStorage.resetCount()
                    counter = 0
                }
                counter
            }
            .toObservable()
    }

    override fun getProfileId(): Single<String> {
        return commentsProvider.getRules()
    }

    override fun checkStored(commentId: Long, answerId: Long): Single<Boolean> {
        return Single.fromCallable {
            commentsStorage.isReplyLoaded(
                commentId,
                answerId
            )
        }
    }

    override fun updateNewAnswersCount(): Single<Int> {
        return Single.just(networkManager.isOnline())
            .flatMap { online ->
                if (online && !preferences.profileId.isEmpty()) {
                    // Region and profile are read from preferences at subscription time, unlike
                    // countProfileComments, which takes them as arguments.
                    commentsProvider.getNewAnswersCount(preferences.regionId, preferences.profileId)
                        .map { counter ->
                            commentsStorage.setAnswersCount(counter)
                            counter
                        }
                } else {
                    Single.just(0)
                }
            }
    }

    override fun pollNewAnswerCount(seconds: Long, profileId: String): Observable<Int> {
        // timer emits once after the delay, so this performs a single check rather than repeating.
        // The request uses the region and profile stored in preferences.
        return Observable.timer(seconds, TimeUnit.SECONDS)
            .flatMap { tick -> Observable.just(networkManager.isOnline()) }
            .flatMap { online ->
                if (online) {
                    commentsProvider.getNewAnswersCount(
                        preferences.regionId,
                        preferences.profileId
                    )
                        .map { counter ->
                            commentsStorage.setAnswersCount(counter)
                            counter
                        }
                        .toObservable()
                } else {
                    Observable.just(0)
                }
            }
    }

    override fun addedSentMessage(count: Int): Single<List<Comment>> {
        return commentsProvider.getCloseReasons(count)
    }

    override fun saveAnswer(commentAnswer: CommentAnswer2): Single<Boolean> {
        return Single.fromCallable { commentsStorage.hasAnswer(commentAnswer) }
    }

    override fun sendComplaint(
        type: Int,
        recordId: Long,
        commentId: Long,
        reason: Int,
        text: String
    ): Single<CommentComplaintResponseObject> {
        return commentsProvider.addComplaintOnComment(type, recordId, commentId, reason, text)
    }

    override fun loadNewAnswers(authorId: Int, profileId: String): Single<NewAnswersObject> {
        return Single.just(networkManager.isOnline())
            .flatMap { online ->
                if (online) {
                    // The fetched answers are handed to the store before being emitted. When
                    // offline, a default NewAnswersObject is returned instead.
                    commentsProvider.getAnswersData(authorId, profileId)
                        .doOnSuccess { answers ->
                            commentsStorage.hasNewAnswers(answers)
                        }
                } else {
                    Single.just(NewAnswersObject())
                }
            }
    }
}

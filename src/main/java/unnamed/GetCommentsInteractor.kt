/*
 * Wraps a comments repository for callers: each method that returns a Single, Observable or
 * Completable subscribes to the repository call on jobScheduler and delivers its results on
 * uiScheduler. The two void methods call the repository directly on the caller's thread. No state
 * is kept here beyond the two schedulers and the repository.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

class GetCommentsInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val commentsRepository: CommentsRepository2,
) {

    fun markAllRead() {
        // Not wrapped in schedulers, so flushPendingDeletes runs on whichever thread calls
        // markAllRead.
        commentsRepository.flushPendingDeletes()
    }

    fun loadComments(
        count: Long,
        page: Int,
        pageSize: Int,
        sort: SortOrder2,
        newsId: Int,
    ): Single<CommentAnswersPage> {
        // subscribeOn moves the repository subscription onto jobScheduler and observeOn hands the
        // emitted page back on uiScheduler; every stream method below uses the same pair in this
        // order.
        return commentsRepository.loadAnswersPage(count, page, pageSize, sort, newsId)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun getUnreadCount(): Observable<Int> {
        return commentsRepository.observeCommentCount()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun loadReplies(commentId: Long, page: Int): Observable<List<Comment2>> {
        return commentsRepository.observeNewComments(commentId, page)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun clearComments() {
        // Like markAllRead, this runs directly on the calling thread.
        commentsRepository.clearComments()
    }

    fun getNewAnswers(newsId: Int, profileId: String): Single<NewAnswersObject> {
        return commentsRepository.loadNewAnswers(newsId, profileId)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun loadCommentsByIds(ids: Collection<Long>): Completable {
        // Delegates to deleteCommentsByIds, so subscribing to the returned Completable runs that
        // call for the given ids on jobScheduler.
        return commentsRepository.deleteCommentsByIds(ids)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun getNewCommentsCount(): Single<Int> {
        // Delegates to updateNewAnswersCount; the single resulting count arrives on uiScheduler.
        return commentsRepository.updateNewAnswersCount()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun getAnswersCount(newsId: Int, profileId: String): Single<Int> {
        return commentsRepository.countProfileComments(newsId, profileId)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun getCommentsCount(newsId: Long, profileId: String): Observable<Int> {
        // Returns an Observable rather than a Single, so the repository stream can emit several
        // counts over time.
        return commentsRepository.pollNewAnswerCount(newsId, profileId)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

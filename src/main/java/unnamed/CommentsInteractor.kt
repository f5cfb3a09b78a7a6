/*
 * Wraps two repository calls, loading a news item's comments and sending a complaint about a
 * comment, so that each runs on the job scheduler and delivers its result on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject

/**
 * Бизнес логика для работы с комментариями в новости.
 *
 * Предоставлет методы для загрузки данных.
 */

class CommentsInteractor(
        private val jobScheduler: Scheduler,
        private val uiScheduler: Scheduler,
        private val commentsRepository: CommentsRepository2
) {

    /**
     * The id goes unchanged to the repository's addedSentMessage, and emissions then switch to the
     * UI scheduler.
     */
    fun loadComments(id : Int) : Single<List<Comment>> {
        return commentsRepository.addedSentMessage(id)
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }

    fun sendComplaint(id: Int, userId: Long, commentUserId: Long, section: Int, text: String) : Single<CommentComplaintResponseObject> {
        return commentsRepository.sendComplaint(id, userId, commentUserId, section, text)
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }
}

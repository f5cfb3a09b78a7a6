/*
 * Passes the article id, index and vote text straight to NewsProvider, scheduled on jobScheduler
 * and observed on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Puts the reader's vote on an article; gives whether the server took it.
 */
class SendUserVoteInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsProvider: NewsProvider
) {

    fun sendVote(articleId: Long, index: Int, vote: String): Single<Boolean> {
        // Errors arrive on uiScheduler too.
        return newsProvider.sendArticleVote(articleId, index, vote)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

/*
 * Saves a news item's bookmark flag through the repository and reports an analytics event from the
 * result. The work runs on the job scheduler, and the result is delivered on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class BookmarkInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsRepository: NewsRepository2
) {

    fun setBookmark(parameter: BookmarkParameter): Single<Boolean> {
        return newsRepository.setBookmark(parameter.newsId, parameter.favorite)
            .doOnSuccess {
                // The action follows the value the repository returns, not the flag that was
                // requested.
                val action = if (it) BookmarkAction.Add else BookmarkAction.Delete
                AnalyticsBroadcaster.reportEvent(BookmarkEvent(action))
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

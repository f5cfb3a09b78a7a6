/*
 * Reads a page of visited news from storage on jobScheduler; fromCallable defers the read until
 * subscription.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Pages of the news the reader opened, latest visit first, from the app's storage.
 */
class GetHistoryInteractor(
    private val newsStorage: NewsStorage,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    fun loadPage(page: Int, pageSize: Int): Single<List<NewsDetails>> = Single
        .fromCallable { newsStorage.getVisitedNews(page, pageSize) }
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

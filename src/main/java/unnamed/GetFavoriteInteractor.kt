/*
 * Reads one page of favourite news from storage on jobScheduler and delivers it on uiScheduler as
 * a Single.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Pages of the reader's favourite news from the app's storage.
 */
class GetFavoriteInteractor(
    private val newsStorage: NewsStorage,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    fun loadPage(page: Int, pageSize: Int): Single<List<NewsDetails>> = Single
        .fromCallable { newsStorage.getFavoriteNews(page, pageSize) }
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

/*
 * Fetches a page of news from the server, turning the page number into an item offset.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Pages of a news list from the server: page 1 is the first, each of pageSize news.
 */
class GetNewsListInteractor(
    private val newsProvider: NewsProvider,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    /**
     * The offset is (page - 1) * pageSize: page 1 starts at 0, and page 3 with a page size of 20
     * starts at 40.
     */
    fun getNewsList(params: NewsPageParams, page: Int, pageSize: Int): Single<List<NewsDetails>> = newsProvider
        .getNewsList(params, (page - 1) * pageSize, pageSize)
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

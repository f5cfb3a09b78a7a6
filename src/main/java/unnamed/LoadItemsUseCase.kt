/*
 * Asks the repository for one page of news for a tab, then passes the result through B with
 * jobScheduler and u with uiScheduler.
 */
package unnamed

class LoadItemsUseCase(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val repository: NewsRepository,
) {

    fun loadItems(
        page: Int,
        tabId: Int,
    ): ok6<List<NewsData>> =
        repository
            .getNewsList(page, tabId)
            .B(jobScheduler)
            .u(uiScheduler)
}

/*
 * Passes menu and hot-news requests to the repository, subscribing on jobScheduler and delivering
 * on uiScheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * The news menu (rubrics, feed links) and the region's hot news, loaded off the main thread and
 * delivered on the UI scheduler.
 */
class GetMenuInteractor(
    private val menuRepository: MenuRepository,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    /**
     * forceRefresh is passed through unchanged, and the menu comes once, as a Single.
     */
    fun getMenu(forceRefresh: Boolean): Single<RubricsFeedCache> = menuRepository
        .observeVisibility(forceRefresh)
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)

    /**
     * Hot news keep coming, as an Observable.
     */
    fun observeHotNews(): Observable<HotNews> = menuRepository
        .observeHotNews()
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

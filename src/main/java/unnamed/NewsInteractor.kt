/*
 * Holds two RxJava schedulers, a news repository and a preferences facade; declares no methods.
 */
package unnamed

import io.reactivex.Scheduler

class NewsInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsRepository: NewsRepository2,
    private val preferencesFacade: PreferencesFacade
)

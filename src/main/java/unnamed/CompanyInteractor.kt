/*
 * Wraps CompanyDataSource with thread switching: the source's work is subscribed on jobScheduler,
 * and its result or error reaches the subscriber on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * The company data for the about screens: fetched on the job scheduler, delivered on the UI one.
 */
class CompanyInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val repository: CompanyDataSource
) {
    fun getCompanyData(): Single<CompanyData> =
        repository.getCompanyData()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}

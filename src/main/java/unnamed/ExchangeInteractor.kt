/*
 * Fetches currency rates from the repository, filters them, and wraps the result with its original
 * timestamp into a new cache object. The force flag is passed unchanged to the repository.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class ExchangeInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val repository: OffersRepository,
    private val exchangeFilter: OfferFilter
) {
    // subscribes on the job scheduler, observes on the UI scheduler, then filters the currencies
    fun loadOffers(force: Boolean): Single<CurrencyRatesCache> =
        repository.getCurrencies(force)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
            .map {
                // This map runs after observeOn, so the filtering happens on the UI scheduler, not
                // the job scheduler.
                val offers = exchangeFilter.filterCurrencies(it.currencies)
                CurrencyRatesCache(
                    CurrencyList.of(offers),
                    it.timestampMillis
                )
            }
}

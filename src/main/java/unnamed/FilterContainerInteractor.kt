/*
 * Loads the filter screen's choices in one go. Cities, currencies and offers are fetched together
 * and joined into one ExchangeData, and the whole load fails if any one of them fails.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3

/**
 * Loads what the exchange filter offers to choose from: the exchange's cities, the currencies and
 * metals of the day's rates and the offers of the stored city.
 */
class FilterContainerInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val repository: OffersRepository,
    private val filterStorage: FilterStorage,
    private val preferencesFacade: PreferencesFacade
) {
    /**
     * The offers are deferred, so the stored city code is read at subscription, not when this is
     * called. Only each rate's code and title are kept, as a Currency.
     */
    fun getFilterContainer(): Single<ExchangeData> =
        Single.zip(
            repository.getCities(preferencesFacade.getExchangeCityId()),
            repository.getCurrencies(false),
            Single.defer { repository.getOffers(filterStorage.getCityCode(), false) },
            Function3 { cities: List<City>, rates: CurrencyRatesCache, snapshot: ExchangeSnapshot ->
                ExchangeData(cities, rates.currencies.map { Currency(it.code, it.title) }, snapshot.offers)
            })
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}

package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.exchange.domain.entity.Offer

class ExchangeOffersLoader(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val repository: OffersRepository,
    private val exchangeFilter: OfferFilter,
    private val filterStorage: FilterStorage
) {

    // reads the stored filter on the job scheduler, loads and filters its offers, observes on the UI scheduler
    fun getOffers(): Single<List<Offer>> {
        // The filter is read lazily on subscription, so the job scheduler runs it and not the
        // caller.
        return Single.fromCallable { filterStorage.getCityCode() }
            .subscribeOn(jobScheduler)
            .flatMap { filterId ->
                repository.getOffers(filterId, false).map { o ->
                    exchangeFilter.applyFilter(exchangeFilter.selectOffers(o.offers))
                }
            }
            .observeOn(uiScheduler)
    }

}

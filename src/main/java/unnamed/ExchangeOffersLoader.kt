package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Offer

class ExchangeOffersLoader(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val repository: OffersRepository,
    private val exchangeFilter: OfferFilter,
    private val filterStorage: FilterStorage
) {

    // reads the stored filter on the job scheduler, loads and filters its offers, observes on the UI scheduler
    fun loadOffers(): ok6<List<Offer>> {
        // The filter is read lazily on subscription, so the job scheduler runs it and not the
        // caller.
        return ok6.q { filterStorage.selectedFilter() }
            .B(jobScheduler)
            .n { filterId ->
                repository.getOffers(filterId, false).t { o ->
                    exchangeFilter.filterOffers(o.offers)
                }
            }
            .u(uiScheduler)
    }

}

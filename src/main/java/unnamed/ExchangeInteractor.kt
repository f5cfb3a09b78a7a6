package unnamed

class ExchangeInteractor(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val repository: OffersRepository,
    private val exchangeFilter: OfferFilter
) {
    // subscribes on the job scheduler, observes on the UI scheduler, then filters the currencies
    fun loadOffers(force: Boolean): ok6<CurrencyRatesCache> =
        repository.getCurrencyRates(force)
            .B(jobScheduler)
            .u(uiScheduler)
            .t {
                // Runs after the switch to the UI scheduler, so filtering happens on the UI
                // thread.
                val offers = exchangeFilter.filterCurrencies(it.currencies)
                CurrencyRatesCache(
                    CurrencyList.of(offers),
                    it.timestampMillis
                )
            }
}

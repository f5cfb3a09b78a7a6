/*
 * Builds the offer list for the current city and delivers it on uiScheduler. getOffers first makes
 * sure filter storage holds a city. When none is stored, it looks one up by the preference city
 * id. loadOffers then fetches the dashboard for the stored city code, marks the best buy and sell
 * offers, filters and sorts them, and adds a date header, an empty-state item and load-more items.
 * One counter shared by all calls numbers the load-more items and moves forward only on forced
 * refreshes.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger
import ru.fenroria.news.lib.exchange.domain.entity.Offer

class OfferSelectionInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val repository: OffersRepository,
    private val exchangeFilter: OfferFilter,
    private val filterStorage: FilterStorage,
    private val preferencesFacade: PreferencesFacade
) {
    /**
     * AtomicInteger keeps increments consistent if loads overlap on jobScheduler threads.
     */
    private val requestCounter: AtomicInteger = AtomicInteger(0)

    private fun getSelectedCityName(): String = filterStorage.getCityName()

    /**
     * Replaces id 478 with 78 before the city lookup; every other id passes through unchanged.
     */
    private fun remapCityId(cityId: Int): Int = if (cityId == 478) 78 else cityId

    /**
     * A forced refresh raises the counter and returns the new value, while a plain load reuses the
     * current one. For example, two forced loads starting from 0 give counts 1 and 2, and a plain
     * load after them still gets 2.
     */
    private fun incrementRequestCount(forceRefresh: Boolean): Int =
        if (forceRefresh) requestCounter.incrementAndGet() else requestCounter.get()

    fun getOffers(
        tradeType: OrderSide,
        forceRefresh: Boolean,
        isFavorite: Boolean
    ): Single<ItemsState<Any>> {
        // The stored name is read on jobScheduler. An empty name triggers a city lookup, and the
        // chosen city's title takes its place; otherwise the stored name passes straight through.
        return Single.fromCallable(this::getSelectedCityName)
            .subscribeOn(jobScheduler)
            .flatMap { cityName ->
                if (cityName.isEmpty()) {
                    // The remapped id is used only for this lookup; the storage later receives the
                    // code of the chosen city.
                    val cityId = remapCityId(preferencesFacade.getExchangeCityId())
                    // If the repository returns an empty list, CitySelector throws on its non-null
                    // assertion and this Single fails.
                    return@flatMap repository.getCities(cityId)
                        .map { cities -> CitySelector(cities) }
                        .doOnSuccess { selectedCity ->
                            filterStorage.saveCityName(selectedCity.title)
                            filterStorage.saveCityCode(selectedCity.alias)
                        }
                } else {
                    return@flatMap Single.just(cityName)
                }
            }
            .flatMap { cityName ->
                loadOffers(forceRefresh, tradeType, isFavorite, cityName)
            }
            .observeOn(uiScheduler)
    }

    private fun loadOffers(
        forceRefresh: Boolean,
        tradeType: OrderSide,
        isFavorite: Boolean,
        cityName: Any
    ): Single<ItemsState<Any>> {
        // The exchange data is requested with the city code read from filter storage, which the
        // first step has filled when no city was stored.
        val source = filterStorage.getCityCode()
        // Offers are first narrowed with selectOffers, flagged, and then narrowed again with
        // applyFilter to build the visible list.
        return repository.getOffers(source, forceRefresh)
            .map { exchangeDashboard ->
                val allOffers = exchangeFilter.selectOffers(exchangeDashboard.offers)
                // Best prices are judged over all selected offers before filtering, so the
                // filtered list may contain no flagged offer.
                setBestOfferFlags(allOffers)

                val filtered = exchangeFilter.applyFilter(allOffers)
                val items = mutableListOf<Any>()

                // An empty result always gets an empty-state item followed by a load-more item,
                // whatever isFavorite and the hidden-load-more preference say.
                if (filtered.isEmpty()) {
                    items.add(EmptyItem())
                    items.add(LoadMoreItem(requestCount = incrementRequestCount(forceRefresh)))
                } else {
                    items.add(OffersDate(exchangeDashboard.createdAt))
                    items.addAll(sortOffersByTradeType(filtered, tradeType))

                    // With more than four offers, the load-more item goes in at index 3, after the
                    // date header and the first two sorted offers. With one to four offers it goes
                    // at the end. Favorites and the hidden preference suppress it in both cases.
                    if (filtered.size > 4 && !isFavorite) {
                        if (!preferencesFacade.isLoadMoreHidden()) {
                            items.add(3, LoadMoreItem(requestCount = incrementRequestCount(forceRefresh)))
                        }
                    } else if (filtered.isNotEmpty() && !isFavorite) {
                        if (!preferencesFacade.isLoadMoreHidden()) {
                            items.add(LoadMoreItem(requestCount = incrementRequestCount(forceRefresh)))
                        }
                    }
                }

                val finalItems = items.toList()
                // && binds tighter than ||, so the result is true for stale data, or for cached
                // data returned to a forced refresh.
                val hasMore = exchangeDashboard.isStale || exchangeDashboard.cached && forceRefresh
                ItemsState(finalItems, hasMore)
            }
    }

    /**
     * BUY sorts by buyPrice descending and any other side sorts by sellPrice ascending, so the
     * best price comes first either way.
     */
    private fun sortOffersByTradeType(
        source: List<Offer>,
        mode: OrderSide
    ): List<Offer> = if (mode == OrderSide.BUY) {
        source.sortedWith { o1, o2 -> compareValues(o2.buyPrice, o1.buyPrice) }
    } else {
        source.sortedWith { o1, o2 -> compareValues(o1.sellPrice, o2.sellPrice) }
    }

    // Flags every offer with the lowest sell price and every offer with the highest buy price.
    private fun setBestOfferFlags(offers: List<Offer>) {
        if (offers.isEmpty()) return

        var bestSell = offers[0]
        val bestSellList: MutableList<Offer> = mutableListOf()

        var bestBuy = offers[0]
        val bestBuyList: MutableList<Offer> = mutableListOf()

        // On the first pass offers[0] matches itself and lands in both lists. A strictly better
        // price clears the list and becomes the new best, which is flagged directly. For example,
        // sell prices 5, 3, 3 make the first 3 the best and leave the second 3 in the list, so
        // both 3s are flagged.
        offers.forEach { offer ->
            when {
                offer.sellPrice < bestSell.sellPrice -> {
                    bestSellList.clear()
                    bestSell = offer
                }
                offer.sellPrice == bestSell.sellPrice -> {
                    bestSellList.add(offer)
                }
            }

            when {
                offer.buyPrice > bestBuy.buyPrice -> {
                    bestBuyList.clear()
                    bestBuy = offer
                }
                offer.buyPrice == bestBuy.buyPrice -> {
                    bestBuyList.add(offer)
                }
            }
        }

        bestSell.bestSellPrice = true
        bestSellList.forEach { item -> item.bestSellPrice = true }
        bestBuy.bestBuyPrice = true
        bestBuyList.forEach { item -> item.bestBuyPrice = true }
    }
}

/*
 * Exchange data source: forceUpdate true asks for fresh data instead of the cache, and cities are
 * fetched by region id.
 */
package unnamed

import io.reactivex.Single

/**
 * Курсы валют, предложения обменников и города обмена, из кэша или из сети
 */
interface OffersRepository {

    fun getCurrencies(forceUpdate: Boolean): Single<CurrencyRatesCache>

    fun getOffers(cityCode: String, forceUpdate: Boolean): Single<ExchangeSnapshot>

    fun getCities(regionId: Int): Single<List<City>>
}

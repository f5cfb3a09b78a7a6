/*
 * Implements ExchangeProvider on top of ExchangeApiService. Methods that take a date turn the
 * epoch-millisecond value into an ISO string with formatDate, call the service and map the raw
 * response through a parse function into the returned type.
 */
package ru.fenroria.news.lib.exchange.data.provider

import unnamed.CitiesCache
import unnamed.CurrencyRatesCache
import unnamed.ExchangeApiService
import unnamed.ExchangeSnapshot
import io.reactivex.Single
import unnamed.formatDate
import unnamed.isoDateFormat

/**
 * Провадйер данных для работы с курсами валют и обменников
 */
class ExchangeProviderImpl(private val exchangeApiService: ExchangeApiService) : ExchangeProvider {

    override fun getCurrencies(date: Long): Single<CurrencyRatesCache> {
        // The date is formatted inside fromCallable, so it runs on subscription and any failure
        // becomes an error of the Single. zipWith waits for both the currency and metal requests
        // and fails if either one does.
        return Single.fromCallable{formatDate(date, isoDateFormat) }
                .flatMap { translatedDate ->
                    exchangeApiService.getCurrencyRates(translatedDate)
                            .zipWith(
                                    exchangeApiService.getMetalRates(translatedDate),
                                    { currencies: ExchangeResponse, metalls: ExchangeResponse ->
                                        parseExchangeResponse(currencies, metalls)
                                    })
                }
    }

    override fun getOffers(cityCode: String, date: Long): Single<ExchangeSnapshot> {
        // Here the date is formatted when the method is called, before any subscription.
        return exchangeApiService
                .getOffers(cityCode, formatDate(date, isoDateFormat))
                .map { response -> parseOffersResponse(response) }
    }

    override fun getCities(state: Int): Single<CitiesCache> {
        return exchangeApiService.getCities(state)
                .map {response -> parseCitiesResponse(response)}
    }
}

/*
 * Turns Gson-parsed responses into cache and snapshot objects, walking each response list in order
 * and building one output item per entry. Missing numbers, strings and lists become zero, an empty
 * string or an empty list before they reach the domain constructors. Each result is stamped with
 * the current system time at parsing.
 */
package ru.fenroria.news.lib.exchange.data.provider

import ru.fenroria.news.lib.exchange.domain.entity.Bank
import ru.fenroria.news.lib.exchange.domain.entity.Location
import ru.fenroria.news.lib.exchange.domain.entity.Offer
import unnamed.CitiesCache
import unnamed.City
import unnamed.CurrencyRate
import unnamed.CurrencyRatesCache
import unnamed.ExchangeSnapshot

/**
 * Keeps the response order, and a null cities list yields an empty cache. Only a null default flag
 * falls back to false, so city and code pass through exactly as parsed.
 */
fun parseCitiesResponse(response: CitiesResponse): CitiesCache {
    val list: MutableList<City> = mutableListOf()
    response.cities?.let { cityList ->
        for (cityResponse in cityList) {
            list.add(City(title = cityResponse.city, alias = cityResponse.code, isSelected = cityResponse.default ?: false))
        }
    }
    return CitiesCache(
        list,
        System.currentTimeMillis()
    )
}

/**
 * Puts all currency entries first and then all metal entries into one list. Either exchange list
 * may be null and is then skipped, and neither response's actualDate is used.
 */
fun parseExchangeResponse(
        currencies: ExchangeResponse,
        metals: ExchangeResponse
): CurrencyRatesCache {
    val list: MutableList<CurrencyRate> = mutableListOf()
    currencies.exchange?.let { currencyList ->
        for (currencyResponse in currencyList) {
            list.add(
                CurrencyRate(
                    currencyResponse.valuta ?: "",
                    currencyResponse.name ?: "",
                    currencyResponse.count ?: 0,
                    currencyResponse.cost ?: 0.0,
                    currencyResponse.relative ?: 0.0,
                    currencyResponse.abs ?: 0.0
                )
            )
        }
    }

    metals.exchange?.let { currencyList ->
        for (currencyResponse in currencyList) {
            val currencyRate =
                CurrencyRate(
                    currencyResponse.valuta ?: "",
                    currencyResponse.name ?: "",
                    currencyResponse.count ?: 0,
                    currencyResponse.cost ?: 0.0,
                    currencyResponse.relative ?: 0.0,
                    currencyResponse.abs ?: 0.0
                )
            list.add(currencyRate)
        }
    }
    // The cache time is when parsing ran, not the time in either response.
    return CurrencyRatesCache(list, System.currentTimeMillis())
}

/**
 * Each offer entry adds exactly one Bank, even when it has no currencies or metals. Every Offer
 * built from that entry references this same Bank object.
 */
fun parseOffersResponse(response: OffersResponse): ExchangeSnapshot {

    val banks = mutableListOf<Bank>()
    val offers = mutableListOf<Offer>()

    response.offers?.let { offersList ->
        for (offerResponse in offersList) {
            val bank =
                Bank(
                    offerResponse.bankName ?: "",
                    offerResponse.street ?: "",
                    offerResponse.house ?: "",
                    offerResponse.workHours ?: "",
                    Location(
                        offerResponse.mapX ?: 0.0,
                        offerResponse.mapY ?: 0.0,
                        offerResponse.spanX ?: 0.0,
                        offerResponse.spanY ?: 0.0
                    ),
                    offerResponse.phones ?: emptyList()
                )
            banks.add(bank)

            // Currency offers come before metal offers for the same bank, and a null list adds
            // nothing.
            offerResponse.currency?.let { currencies ->
                for (currencyResponse in currencies) {
                    val offer = Offer(
                            bank,
                            currencyResponse.valuta ?: "",
                            currencyResponse.buy ?: 0.0,
                            currencyResponse.sell ?: 0.0
                    )
                    offers.add(offer)
                }
            }

            offerResponse.metals?.let { currencies ->
                for (currencyResponse in currencies) {
                    val offer = Offer(
                            bank,
                            currencyResponse.valuta ?: "",
                            currencyResponse.buy ?: 0.0,
                            currencyResponse.sell ?: 0.0
                    )
                    offers.add(offer)
                }
            }
        }
    }
    // ActualDate comes straight from the response, the current time records when parsing ran, and
    // the last argument is false here.
    return ExchangeSnapshot(offers, banks, response.actualDate, System.currentTimeMillis() , false)
}

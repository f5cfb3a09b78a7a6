/*
 * Holds the city, currency and offer lists together as one value.
 */
package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Offer

class ExchangeData(
    val cityList: List<City>,
    val currenciesList: List<Currency>,
    val offersList: List<Offer>
)

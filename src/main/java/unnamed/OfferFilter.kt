/*
 * Three independent filters over exchange data. Each reads its settings from FilterStorage on
 * every call, so changed settings apply to the next call without rebuilding the filter.
 */
package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Offer

/**
 * Picks the offers of the chosen currency and keeps those whose price for the chosen trade type
 * lies in the filter's range (an upper bound of 0 means none); keeps the rates of the chosen
 * currencies.
 */
class OfferFilter(private val filterStorage: FilterStorage) {

    fun selectOffers(offers: List<Offer>): List<Offer> {
        val currency = filterStorage.getDefaultCurrency()
        return offers.filter { it.currency == currency }
    }

    fun filterCurrencies(currencies: List<CurrencyRate>): List<CurrencyRate> {
        val selected = filterStorage.getSelectedCurrencies()
        return currencies.filter { it.code in selected }
    }

    fun applyFilter(offers: List<Offer>): List<Offer> {
        val from = filterStorage.getPriceFrom()
        val to = filterStorage.getPriceTo()
        val buy = filterStorage.getTradeType() == OrderSide.BUY
        return offers.filter {
            val price = if (buy) it.buyPrice else it.sellPrice
            // Both bounds are inclusive. Example: from 70.0 and to 0.0 keep any price of at least
            // 70, while to 75.0 drops a price of 75.5.
            price >= from && (to == 0.0 || price <= to)
        }
    }
}

package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Offer

/**
 * Picks the offers of the chosen currency and keeps those whose price for the chosen trade type
 * lies in the filter's range (an upper bound of 0 means none).
 */
class OfferFilter(private val filterStorage: FilterStorage) {

    fun selectOffers(offers: List<Offer>): List<Offer> {
        val currency = filterStorage.getDefaultCurrency()
        return offers.filter { it.currency == currency }
    }

    fun applyFilter(offers: List<Offer>): List<Offer> {
        val from = filterStorage.getPriceFrom()
        val to = filterStorage.getPriceTo()
        val buy = filterStorage.getTradeType() == OrderSide.BUY
        return offers.filter {
            val price = if (buy) it.buyPrice else it.sellPrice
            price >= from && (to == 0.0 || price <= to)
        }
    }
}

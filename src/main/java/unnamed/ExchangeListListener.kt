package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Offer

/**
 * What the rows of the exchange list report to their screen: a swipe of the rates pager to another
 * currency, a tap on a bank's phones, location or share, and a tap on the other trade side.
 */
interface ExchangeListListener {
    fun onSelectedCurrencyChange(position: Int, currency: CurrencyRate)
    fun onPhonesClick(phones: List<String>)
    fun onLocationClick(offer: Offer)
    fun onShareClick(text: String)
    fun onTradeTypeChanged(tradeType: OrderSide)
}

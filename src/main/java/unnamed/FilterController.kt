/*
 * Keeps the exchange filter's choices in FilterStorage and reads them back from it; each setter
 * saves first and then tells the listeners. The loaded ExchangeData supplies the lists of
 * currencies and cities, and offers stays as set until it is replaced.
 */
package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Offer

/**
 * The exchange filter while its screen is open. Each choice is saved to the filter storage at once;
 * the filter rows ([Listener]) and the presenter ([FilterListener]) hear of it.
 */
class FilterController(private val filterStorage: FilterStorage) {

    interface FilterListener {
        fun onDisplayModeChanged()
        fun onSortChanged()
        fun onCurrencyChanged()
        fun onFiltersReset()
        fun onTradeTypeChanged()
    }

    interface Listener {
        fun onTradeChanged()
        fun onPricesChanged()
        fun onCurrencyChanged()
    }

    private var filterListener: FilterListener? = null
    private var listener: Listener? = null
    private var container: ExchangeData? = null

    /** The offers that the filter lets through, as last loaded. */
    var offers: List<Offer> = emptyList()
        private set

    /**
     * Takes the nullable FilterListener, so setListener(null) picks this overload and clears the
     * presenter; the Listener overload cannot take null.
     */
    fun setListener(listener: FilterListener?) {
        filterListener = listener
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Resets offers to the container's list; setOffers may replace them later.
     */
    fun setFilterContainer(container: ExchangeData) {
        this.container = container
        offers = container.offersList
    }

    fun setOffers(offers: List<Offer>) {
        this.offers = offers
    }

    /**
     * Empty until a container is set.
     */
    val currencies: List<Currency>
        get() = container?.currenciesList ?: emptyList()

    val cities: List<City>
        get() = container?.cityList ?: emptyList()

    val cityName: String
        get() = filterStorage.getCityName()

    /** The currency whose offers are shown; null until the currencies have loaded. */
    var currency: Currency?
        get() = currencies.firstOrNull { it.code == filterStorage.getDefaultCurrency() }
        set(value) {
            // A null choice changes nothing: it is not saved and no listener is told.
            value ?: return
            filterStorage.saveDefaultCurrency(value.code)
            listener?.onCurrencyChanged()
            filterListener?.onCurrencyChanged()
        }

    var tradeType: OrderSide
        get() = filterStorage.getTradeType()
        set(value) {
            filterStorage.saveTradeType(value)
            listener?.onTradeChanged()
            filterListener?.onTradeTypeChanged()
        }

    val priceFrom: Double
        get() = filterStorage.getPriceFrom()

    val priceTo: Double
        get() = filterStorage.getPriceTo()

    /** Prices come as typed; an empty or unreadable field means no bound (0). */
    fun updatePrices(priceFrom: String, priceTo: String) {
        // "12.5" gives 12.5, while "" or "abc" gives 0.0. Only the presenter hears of the change,
        // through onSortChanged.
        filterStorage.savePriceFrom(priceFrom.toDoubleOrNull() ?: 0.0)
        filterStorage.savePriceTo(priceTo.toDoubleOrNull() ?: 0.0)
        filterListener?.onSortChanged()
    }

    /** Another city: its offers take the place of the last city's. */
    fun selectCity(city: City) {
        filterStorage.saveCityName(city.title)
        // The city's alias is stored as its code, which FilterContainerInteractor reads when it
        // loads offers.
        filterStorage.saveCityCode(city.alias)
        filterListener?.onFiltersReset()
    }

    /** Whether the rates of this currency are shown on the exchange tab. */
    fun isCurrencyShown(currency: Currency): Boolean = currency.code in filterStorage.getSelectedCurrencies()

    fun toggleCurrency(currency: Currency) {
        val shown = filterStorage.getSelectedCurrencies()
        // For example, if the shown set holds USD and EUR, toggling EUR leaves only USD, and
        // toggling RUB then adds RUB.
        filterStorage.saveCurrencies(if (currency.code in shown) shown - currency.code else shown + currency.code)
        filterListener?.onDisplayModeChanged()
    }

    /** The filter rows are gone: they hear of nothing more. */
    fun release() {
        // The presenter's FilterListener stays set; only the rows' Listener is dropped.
        listener = null
    }
}

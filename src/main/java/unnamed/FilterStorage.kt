package unnamed

/**
 * The exchange filter settings: currencies, price range, city, default currency and trade type.
 */
interface FilterStorage {
    fun saveCurrencies(currencies: Set<String>)
    fun savePriceTo(price: Double)
    fun saveCityName(name: String)
    fun saveDefaultCurrency(code: String)
    fun saveTradeType(type: OrderSide)
    fun savePriceFrom(price: Double)
    fun saveCityCode(code: String)
    fun getTradeType(): OrderSide
    fun getPriceTo(): Double
    fun getDefaultCurrency(): String
    fun getSelectedCurrencies(): Set<String>
    fun getCityCode(): String
    fun getCityName(): String
    fun getPriceFrom(): Double
}

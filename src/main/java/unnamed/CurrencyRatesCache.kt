package unnamed

/**
 * Currency and metal rates with the time they were loaded.
 */
class CurrencyRatesCache(
    val currencies: List<CurrencyRate>,
    val timestampMillis: Long
) {
    // expires one hour after the timestamp
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestampMillis > 3600000L
}

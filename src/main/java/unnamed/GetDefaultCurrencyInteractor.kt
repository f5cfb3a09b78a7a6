/*
 * Reads the stored default currency code straight from the filter storage.
 */
package unnamed

/**
 * The code of the currency whose offers the exchange tab shows.
 */
class GetDefaultCurrencyInteractor(private val filterStorage: FilterStorage) {
    fun getDefaultCurrency(): String = filterStorage.getDefaultCurrency()
}

/*
 * Saves only the currency's code to the filter storage, at once, on the calling thread.
 */
package unnamed

/**
 * Makes the currency the one whose offers the exchange tab shows.
 */
class SetDefaultCurrencyInteractor(private val filterStorage: FilterStorage) {
    fun setDefaultCurrency(currency: CurrencyRate) {
        filterStorage.saveDefaultCurrency(currency.code)
    }
}

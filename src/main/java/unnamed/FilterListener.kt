/*
 * Requests from filter rows for the sheets their screen shows.
 */
package unnamed

/**
 * What the filter rows ask their screen for: the sheet that picks a trade side, a currency or a
 * city.
 */
interface FilterListener {
    fun showTradeTypeSheet()
    fun showCurrenciesSheet()
    fun showCitySheet()
}

/*
 * toList copies the list, so later changes to the passed list don't reach the result.
 */
package unnamed

/**
 * A read-only copy of a list of currency rates.
 */
object CurrencyList {
    fun of(rates: List<CurrencyRate>): List<CurrencyRate> = rates.toList()
}

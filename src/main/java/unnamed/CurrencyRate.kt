package unnamed

/**
 * One rate of a currency or a metal: the rate of [nominal] units in roubles and its change.
 */
data class CurrencyRate(
    val code: String,
    val title: String,
    val nominal: Int,
    val rate: Double,
    val delta: Double,
    val deltaPercent: Double
)

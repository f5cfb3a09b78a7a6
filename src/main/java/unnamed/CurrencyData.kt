package unnamed

/**
 * The currency widget of the digest: dollar and euro rates with their change.
 */
data class CurrencyData(
    val usdPrice: Double,
    val usdDelta: Double,
    val euroPrice: Double,
    val euroDelta: Double
)

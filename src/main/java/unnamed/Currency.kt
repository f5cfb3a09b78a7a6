package unnamed

/**
 * A currency or metal that the exchange filter offers: its code and its name.
 */
data class Currency(
    val code: String,
    val name: String
)

package unnamed

/**
 * The traffic widget of the digest.
 */
data class TrafficData(
    val icon: String,
    val level: Int,
    val link: String
)

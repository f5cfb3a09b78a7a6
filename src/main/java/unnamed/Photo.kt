package unnamed

/**
 * A photo of a news item.
 */
data class Photo(
    val url: String
)

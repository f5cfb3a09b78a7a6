package unnamed

/**
 * A link of a supercover to a news item.
 */
data class Link2(
    val title: String,
    val path: String
)

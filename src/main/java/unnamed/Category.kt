package unnamed

/**
 * A rubric, theme or format that a news item belongs to.
 */
data class Category(
    val id: Long,
    val name: String,
    val url: String
)

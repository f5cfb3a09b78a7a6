package unnamed

/**
 * An article's top block: its title, counters, publication date, lead and labels.
 */
data class NewsDetailsTitle(
    val title: String,
    val commentsCount: Long,
    val viewsCount: Long,
    val date: String,
    val subheader: String,
    val formats: List<Category>,
    val rubrics: List<Category>,
    val themes: List<Category>
)

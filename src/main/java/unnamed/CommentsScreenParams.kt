package unnamed

/**
 * The article list that a comment thread goes back to: its title, scroll place, orders, news type,
 * group and sort, and the article ([newsId]) and comment place that it opens at.
 */
data class CommentsScreenParams(
    val title: String,
    val positionFromTop: Int,
    val orders: List<String>,
    val newsType: String,
    val groupId: Long,
    val sortOrder: SortOrder2,
    val commentPosition: Int,
    val newsId: Long
)

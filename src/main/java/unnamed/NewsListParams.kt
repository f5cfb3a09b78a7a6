package unnamed

/**
 * One page of a news list: its filters, where it starts and how many items it holds.
 */
class NewsListParams(
    val rubricId: String,
    val tagId: String,
    val themeId: String,
    val formatId: String,
    val offset: Int,
    val limit: Int,
    val searchQuery: String
)

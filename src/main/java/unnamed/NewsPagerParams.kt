package unnamed

/**
 * The article pager opened from a list: the ids it pages through, where it starts, and the list's
 * filter that gives the next pages.
 */
class NewsPagerParams(
    val initPosition: Int = 0,
    val itemIds: List<Long> = emptyList(),
    val rubric: String = "",
    val sectionId: String = "",
    val tag: String = "",
    val author: String = "",
    val query: String = "",
    val theme: String = "",
    val alias: String = "",
    val newsId: Long = 0,
    val format: String = ""
)

package unnamed

/**
 * A pager over news the reader kept (history, favourites): the ids in list order, the position of
 * the focused news and the page size for loading more.
 */
class NewsScreenParams(
    val position: Int,
    val ids: List<Long>,
    val pageSize: Int = 0,
    val focusOnNewsId: Long
)

package unnamed

/**
 * The row that asks for more; requestCount tells the requests apart.
 */
data class LoadMoreItem(val requestCount: Int)

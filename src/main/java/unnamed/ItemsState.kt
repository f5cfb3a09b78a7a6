package unnamed

/**
 * The rows of a list and whether newer data may follow.
 */
class ItemsState<T>(val items: List<T>, val hasMore: Boolean)

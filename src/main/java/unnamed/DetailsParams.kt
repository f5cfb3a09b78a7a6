package unnamed

/**
 * An item of a list opened in its details: the item's id, the filters that the list was loaded
 * with (by their request names) and the item's place in the list's order.
 */
class DetailsParams(
    val sourceItemId: Long,
    val filters: Map<String, String> = emptyMap(),
    val orderPos: Int = 0
)

package unnamed

/**
 * A weather city; alias is the key the weather API and the storage know it by.
 */
class City(
    val id: Int = 0,
    val alias: String = "",
    val title: String = "",
    val region: Int = 0,
    val updateTime: Long = 0,
    val isSelected: Boolean = false,
    val timezone: String = "",
    val isDeletable: Boolean = true,
    /** The place the user dragged the city to in the city list; unplaced cities come after the placed. */
    var position: Int = Int.MAX_VALUE
)

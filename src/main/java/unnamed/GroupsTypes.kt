package unnamed

/**
 * The group types of a feed content.
 */
data class GroupsTypes(
    val type: Int
)

package unnamed

/**
 * The giveaway record of a feed content.
 */
data class GiveawayRecord(
    val id: Int
)

package unnamed

/**
 * One feed content of a FeedResponse.
 */
data class FeedContent(
    val items: List<Any>,
    val title: String,
    val type: String,
    val groupsTypes: GroupsTypes,
    val giveawayRecord: GiveawayRecord,
    val nativeParameters: NativeParameters,
    val url: String
)

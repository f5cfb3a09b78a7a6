package unnamed

/**
 * Only serverId is required; the other fields default to empty values or zero.
 */
class PollData(
    val serverId: Long,
    val pollId: String = "",
    val answers: Array<String> = arrayOf(),
    val choiceLimit: Int = 0
)

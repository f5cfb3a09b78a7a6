package unnamed

/**
 * A row of a poll: the answer's id and text; once the results are known, its votes, its share of
 * all votes in percent, and whether the reader chose it.
 */
data class PollAnswerItem(
    val answerId: String,
    val text: String,
    val votes: Long = 0,
    val percent: Int = 0,
    val isVoted: Boolean = false,
    val showResult: Boolean = false
)

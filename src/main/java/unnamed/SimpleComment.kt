package unnamed

/**
 * A comment of the top lists, without its replies.
 */
data class SimpleComment(
    val childrenCount: Int,
    val date: String,
    val id: Long,
    val rating: Int,
    val text: String,
    val user: User,
    val votes: Int,
    val votesMinus: Int,
    val votesPlus: Int
)

package unnamed

/**
 * One comment's own data; branchIndex is the index of the root comment whose thread holds it.
 */
data class CommentUser(
    val date: String,
    val id: Long,
    val inTop: Boolean,
    val parentId: Long,
    val branchIndex: Int,
    val text: String,
    val user: User,
    val votesMinus: Int,
    val votesPlus: Int
)

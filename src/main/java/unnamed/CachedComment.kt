package unnamed

/**
 * One of a user's comments, with the record it stands under.
 */
data class CachedComment(
    val id: Long,
    val date: String,
    val text: String,
    val parentId: Long,
    val recordId: Long,
    val recordTitle: String,
    val recordUrl: String,
    val isPublished: Boolean,
    val votesMinus: Int,
    val votesPlus: Int
)

/*
 * Immutable value for one comment row: author, text, vote counts, nesting level and an optional
 * parent comment.
 */
package unnamed

data class CommentItem constructor(
    val date: String,
    val id: Long,
    val inTop: Boolean,
    val text: String,
    val user: UserItem,
    val childrenSize: Int,
    val votesMinus: Int,
    val votesPlus: Int,
    val level: Int,
    val isDarkBackground: Boolean,
    val parentComment : ParentComment? = null

)

/*
 * A comment of a thread with its replies and level.
 */
package unnamed

data class Comment2(
    val childList: List<Comment2>,
    val commentData: CommentUser,
    val level: Int,
    var parentComment: ParentComment? = null,
    private var cacheTimeStamp: Long = 0
)

package unnamed

/**
 * A page of a user's comments and the count of all of them.
 */
class CommentCounter(
    val comments: List<CachedComment>,
    val total: Int
)

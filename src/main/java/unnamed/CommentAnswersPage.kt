package unnamed

/**
 * When omitted, pagination is null and cursor is 0. Instances compare by identity.
 */
class CommentAnswersPage(
    val comments: List<Comment2>,

    val pagination: Pagination? = null,

    val cursor: Long = 0
)

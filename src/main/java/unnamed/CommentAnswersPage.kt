package unnamed

/**
 * When omitted, topComments is null and cursor is 0. Instances compare by identity.
 */
class CommentAnswersPage(
    val comments: List<Comment2>,

    val topComments: TopComments? = null,

    val cursor: Long = 0
)

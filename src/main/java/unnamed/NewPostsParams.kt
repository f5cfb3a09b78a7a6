package unnamed

/**
 * The online translation of one article and the time of its newest post already shown.
 */
class NewPostsParams(
    val newsId: Long,
    val timestamp: Long
)

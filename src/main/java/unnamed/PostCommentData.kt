package unnamed

/**
 * A comment to post: the record, the comment it answers (0 for none), text, nick, regions and auth.
 */
class PostCommentData(
    val recordId: Long,
    val parentId: Long,
    val text: String,
    val nick: String,
    val regionId: Int,
    val authToken: String,
    val userRegion: Int
)

package unnamed

/**
 * A complaint on a comment: who sends it, where the comment stands, the reason (vote) and the text.
 */
class ComplaintParams(
    val xAuthToken: String,
    val sessionId: String,
    val deviceId: String,
    val headerId: String,
    val rootId: String,
    val commentId: String,
    val vote: String,
    val comment: String
)

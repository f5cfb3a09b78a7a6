package unnamed

/**
 * The poll asked for, with the user's auth, session and device; the timestamp defaults to zero.
 */
class RequestHeaders(
    val pollId: Long, val pollType: Int, val xAppAuth: String,
    val xAppSession: String, val xAppDeviceId: String, val serverId: Long = 0, val timestamp: Long = 0
)

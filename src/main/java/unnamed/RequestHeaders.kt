package unnamed

/**
 * Retry delay and last retry time default to zero when not given.
 */
class RequestHeaders(
    val timestamp: Long, val cacheTtl: Int, val xAppAuth: String,
    val xAppSession: String, val xAppDeviceId: String, val retryDelay: Long = 0, val lastRetryTime: Long = 0
)

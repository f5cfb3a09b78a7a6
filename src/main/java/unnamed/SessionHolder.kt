package unnamed

/**
 * Holds the current session bundle and token for callers that need them.
 */
interface SessionHolder {

    var session: AppRateDataBundle

    val version: String?

    fun setToken(token: String?)
}

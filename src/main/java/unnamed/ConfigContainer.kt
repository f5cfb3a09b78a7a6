package unnamed

/**
 * The build's own settings: debug mode, default region, app variant, preferences file and user agent.
 */
interface ConfigContainer {
    val isDebugMode: Boolean
    val defaultRegionId: Int
    val regionWeatherId: Int
    val isEnabled: Boolean
    val appVariant: String
    val sharedPrefsName: String
    val userAgent: String

    /** Whether the app shows comments: their counters in lists and the threads. */
    fun isCommentsEnabled(): Boolean = true

    /** The site the app is built for; lists of site 478 show their photos without counters. */
    fun getCategoryId(): Int = 0
}

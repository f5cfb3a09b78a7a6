/*
 * Read-only settings that the common graph exposes. An implementation must give every value except
 * the two defaulted methods, which return true and 0 unless overridden.
 */
package unnamed

/**
 * The build's own settings: debug mode, default region, app variant, preferences file, user agent,
 * theme and the keys of the push and analytics services.
 */
interface ConfigContainer {
    val isDebugMode: Boolean
    val defaultRegionId: Int
    val regionWeatherId: Int
    val isEnabled: Boolean
    val appVariant: String
    val sharedPrefsName: String
    val userAgent: String
    val themeResId: Int
    val isAnalyticsEnabled: Boolean
    val isSecureOnly: Boolean
    fun appKey(): String
    fun appMetricaApiKey(): String
    fun oneSignalAppId(): String

    /** Whether the app shows comments: their counters in lists and the threads. */
    fun isCommentsEnabled(): Boolean = true

    /** The site the app is built for; lists of site 478 show their photos without counters. */
    fun getCategoryId(): Int = 0
}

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
}

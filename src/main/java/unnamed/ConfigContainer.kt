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
}

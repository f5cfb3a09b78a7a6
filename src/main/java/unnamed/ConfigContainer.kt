package unnamed

/**
 * The build's own settings: debug mode, default region and app variant.
 */
interface ConfigContainer {
    val isDebugMode: Boolean
    val defaultRegionId: Int
    val regionWeatherId: Int
    val isEnabled: Boolean
    val appVariant: String
}

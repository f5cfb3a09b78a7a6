package unnamed

/**
 * This build's configuration: the news of region 66 (e1). The build carries no keys of the push,
 * analytics and app services: those stay empty, and the services run without them.
 */
class AppConfigContainer : AppConfig() {
    override val defaultRegionId = 66
    override val regionWeatherId = 66
    override val isEnabled = true
    override val appVariant = "e1"

    override fun appKey(): String = ""

    override fun appMetricaApiKey(): String = ""

    override fun oneSignalAppId(): String = ""
}

/*
 * Overrides AppConfig with fixed values, so every instance gives the same region, variant and
 * keys.
 */
package unnamed

/**
 * This build's configuration: the news of region 66 (e1). The build carries no keys of the push,
 * analytics and app services: those stay empty, and the services run without them; AppMetrica,
 * which refuses an empty key, gets the nil UUID, no account's key.
 */
class AppConfigContainer : AppConfig() {
    /**
     * The news and the weather use the same region, so both values change together to move the app
     * to another region.
     */
    override val defaultRegionId = 66
    override val regionWeatherId = 66
    override val isEnabled = true
    override val appVariant = "e1"

    override fun appKey(): String = ""

    override fun appMetricaApiKey(): String = "00000000-0000-0000-0000-000000000000"

    override fun oneSignalAppId(): String = ""
}

package unnamed

/**
 * What the weather graph hands out to the application and the graphs that depend on it.
 */
interface WeatherComponentApi {
    /** The weather's share of the realm, for the app's db handler. */
    fun dbHandler(): CacheCleaner
}

package unnamed

/**
 * The app's ad settings, handed out by the application.
 */
interface AdsConfig {
    /**
     * The ad block that feeds put between their items.
     */
    fun adBlock(): AdBlock

    /**
     * The ad settings of the weather screens.
     */
    fun weatherConfig(): Config
}

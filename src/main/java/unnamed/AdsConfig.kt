package unnamed

/**
 * The app's ad settings, handed out by the application.
 */
interface AdsConfig

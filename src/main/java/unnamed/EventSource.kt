package unnamed

/**
 * Where the app was entered from.
 */
enum class EventSource {
    Homescreen, Deeplink, Push, Intent
}

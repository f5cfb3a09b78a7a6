/*
 * An analytics event with the fixed name "Profile", whose only parameter is the title of the
 * tapped app.
 */
package unnamed

/**
 * A tap on one of the other apps in the profile's settings, reported with the app's title.
 */
class ProfileEvent(private val appName: String) : AnalyticsEvent {
    override val name: String get() = "Profile"
    override val params: Map<String, String> get() = mapOf("Other apps" to appName)
}

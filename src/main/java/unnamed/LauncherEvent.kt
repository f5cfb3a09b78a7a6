/*
 * A single analytics event that carries the launcher's name under a key equal to the event name.
 */
package unnamed

/**
 * Reports the home screen app that started the app.
 */
class LauncherEvent(launcher: String) : AnalyticsEvent {
    override val name: String = "Launcher"
    override val params: Map<String, String> = mapOf("Launcher" to launcher)
}

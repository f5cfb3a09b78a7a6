/*
 * An event named after the screen, always with Action set to Transition.
 */
package unnamed

/**
 * A transition from a screen.
 */
class ScreenEvent(private val screen: AnalyticsScreen) : AnalyticsEvent {
    override val name: String = screen.toString()
    override val params: Map<String, String>
        get() = mapOf("Action" to "Transition")
}

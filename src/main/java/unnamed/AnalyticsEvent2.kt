package unnamed

/**
 * An action of the reader on a screen or block: the screen names the event, the action is its
 * parameter.
 */
class AnalyticsEvent2(private val screen: AnalyticsScreen, private val action: AnalyticsAction) : AnalyticsEvent {
    override val name: String = screen.toString()

    override val params: Map<String, String>
        get() = mapOf("Action" to action.toString())
}

/*
 * Builds the analytics event with a fixed name and the given action as its only parameter.
 */
package unnamed

/**
 * Reports the new answers' notice being shown ("View") or tapped ("Click").
 */
class SnackbarAnalyticsEvent(action: String) : AnalyticsEvent {
    override val name: String = "New answers snackbar"
    override val params: Map<String, String> = mapOf("Action" to action)
}

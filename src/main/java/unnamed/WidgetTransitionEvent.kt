/*
 * Analytics event named "Widget Transition" whose Widget parameter is the tab's lowercase name,
 * rebuilt on each read.
 */
package unnamed

class WidgetTransitionEvent(private val action: HomeTab) : AnalyticsEvent {

    override val name: String = "Widget Transition"

    override val params: Map<String, String>
        get() = mapOf(
            "Widget" to action.toString()
        )
 }

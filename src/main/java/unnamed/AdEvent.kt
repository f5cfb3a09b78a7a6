/*
 * The category's text names the event, and the action's text is its only parameter.
 */
package unnamed

/**
 * A view, scroll or click on a promoted digest block; not reported while premium is owned.
 */
class AdEvent(category: Any, action: Any) : AnalyticsEvent {
    override val name: String = category.toString()
    override val params: Map<String, String> = mapOf("action" to action.toString())
}

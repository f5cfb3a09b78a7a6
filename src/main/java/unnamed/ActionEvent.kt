/*
 * The event's name is the category's text, and its single "Action" param holds the action's text.
 */
package unnamed

/**
 * An action counted under a category.
 */
class ActionEvent(private val category: AnalyticsCategory, private val action: AnalyticsAction) : AnalyticsEvent {
    override val name: String = category.toString()
    override val params: Map<String, String>
        get() = mapOf("Action" to action.toString())
}

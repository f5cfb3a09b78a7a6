/*
 * Analytics event with a fixed category name and one parameter mapping the update action to the
 * state's label.
 */
package unnamed

class UpdateAnalyticsEvent(private val state: UpdateState) : AnalyticsEvent {
    private val categoryName = "CTR Other"
    private val actionName = "In-app update"

    override val name: String
        get() = categoryName

    override val params: Map<String, String>
        get() = mapOf(actionName to state.label)
}

/*
 * Analytics event for rating the app. Its payload always carries the state label.
 */
package unnamed

class RateApplicationEvent(
    private val state: RatingState,
    private val choice: ReactionType = ReactionType.None
) : AnalyticsEvent {

    override val eventName: String = "Rate Application"

    /**
     * Rebuilt on every read, so each caller gets a fresh mutable map.
     */
    override val payload: Map<String, String>
        get() {
            val parameters = mutableMapOf<String, String>(
                "State" to state.label()
            )
            // The choice is added only when it is not None.
            if (choice != ReactionType.None) {
                parameters["Choice"] = choice.toString()
            }
            return parameters
        }
}

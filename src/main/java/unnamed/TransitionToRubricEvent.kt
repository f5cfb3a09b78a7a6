/*
 * Analytics event for moving to a rubric, sending the source screen's toString under "From".
 */
package unnamed

class TransitionToRubricEvent(private val from: ScreenType2) : AnalyticsEvent {
    override val name: String = "Transition to Rubric"

    override val params: Map<String, String>
        get() {
        return mapOf("From" to from.toString())
    }
}

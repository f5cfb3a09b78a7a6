package unnamed

class TransitionToRubricEvent(private val from: Screen) : AnalyticsEvent {
    override fun getName(): String = "Transition to Rubric"

    override fun getParams(): Map<String, String> {
        // The screen is reported through its toString, so changing that output changes the
        // analytics value.
        return mapOf("From" to from.toString())
    }
}

/*
 * Analytics event "Transition to Details" that reports the source screen under "From".
 */
package unnamed

class TransitionToDetailsEvent(
    private val from: ScreenType2
) : AnalyticsEvent {

    override val name: String
        get() = "Transition to Details"
    override val params: Map<String, String>
        get() = mapOf("From" to from.toString())

    companion object
}

package unnamed

/**
 * Reports moving to the details screen, with the source recorded under "From".
 */
class TransitionToDetailsEvent(
    private val from: DetailsSource
) : AnalyticsEvent {

    override val title: String
        get() = "Transition to Details"
    override val analyticsParams: Map<String, String>
        get() = mapOf("From" to from.toString())

    companion object
}

package unnamed

/**
 * A transition from the digest to a news.
 */
class DigestSectionEvent(private val section: AnalyticsSection) : AnalyticsEvent {
    override val name: String = section.toString()
    override val params: Map<String, String>
        get() = mapOf("Transition" to "News")
}

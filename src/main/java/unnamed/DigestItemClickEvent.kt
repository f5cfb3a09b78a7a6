package unnamed

/**
 * A tap on a news row of the digest, with the row's position.
 */
class DigestItemClickEvent(private val section: AnalyticsSection, private val position: Int) : AnalyticsEvent {
    override val name: String = section.toString()
    override val params: Map<String, String>
        get() = mapOf("Click" to position.toString())
}

/*
 * An analytics event with a fixed name and no parameters, so every instance reports alike.
 */
package unnamed

/**
 * News sent to the editors from the send-news screen, reported once the server has taken it.
 */
class NewsSentEvent : AnalyticsEvent {
    override val name: String = "SendNews"
    override val params: Map<String, String> = emptyMap()
}

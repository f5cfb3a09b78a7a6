/*
 * Analytics event for opening a URL that reports the content type and content name as attributes.
 */
package unnamed

class OpenUrlAnalyticsEvent(private val contentType: ContentType, private val
contentName: ContentName) : AnalyticsEvent {

    override val name: String = "OpenUrlEvent"

    /**
     * The map is rebuilt on every access.
     */
    override val attributes: Map<String, String>
        get() = mapOf(
            "Content Type" to contentType.toString(),
            "Content Name" to contentName.name,
        )
}

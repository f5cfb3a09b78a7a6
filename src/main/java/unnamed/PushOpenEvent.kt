/*
 * An analytics event named "Push open". It sends the push type's name and the news id as text; for
 * example, News and 42 give Type=News and Id=42.
 */
package unnamed

/**
 * Reports a push that opened the app, with its kind and the news it opens.
 */
class PushOpenEvent(type: PushType, newsId: Long) : AnalyticsEvent {
    override val name: String = "Push open"
    override val params: Map<String, String> = mapOf("Type" to type.toString(), "Id" to newsId.toString())
}

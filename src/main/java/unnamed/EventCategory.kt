package unnamed

/**
 * The part of the app that an analytics event comes from.
 */
enum class EventCategory {
    Notifications, BottomMenu
}

/**
 * An event of [category]: its name, with the kind of the user's action as its parameter.
 */
fun AnalyticsEvent(category: EventCategory, type: EventType): AnalyticsEvent = object : AnalyticsEvent {
    override val name: String = category.name
    override val params: Map<String, String> = mapOf("type" to type.name)
}

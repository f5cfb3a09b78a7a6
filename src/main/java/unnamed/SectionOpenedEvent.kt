/*
 * An analytics event named Section opened, whose only param is the section's toString text.
 */
package unnamed

/**
 * Reports a section opened from outside the app, as from a widget.
 */
class SectionOpenedEvent(section: Section) : AnalyticsEvent {
    override val name: String = "Section opened"
    override val params: Map<String, String> = mapOf("Section" to section.toString())
}

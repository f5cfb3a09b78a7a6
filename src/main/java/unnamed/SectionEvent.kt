/*
 * An analytics event named Section, with the picked section as its only param.
 */
package unnamed

/**
 * Reports the section picked in the bottom menu.
 */
class SectionEvent(section: String) : AnalyticsEvent {
    override val name: String = "Section"
    override val params: Map<String, String> = mapOf("Section" to section)
}

/*
 * Builds an analytics event named Navigation with two params, both fixed at construction: Source
 * is the source's toString(), and Screen is taken as given.
 */
package unnamed

/**
 * Reports how the app was entered and on what kind of screen.
 */
class NavigationEvent(source: EventSource, screen: String) : AnalyticsEvent {
    override val name: String = "Navigation"
    override val params: Map<String, String> = mapOf("Source" to source.toString(), "Screen" to screen)
}

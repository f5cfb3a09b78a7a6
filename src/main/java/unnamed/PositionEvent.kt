/*
 * An analytics event named after the screen, carrying the tapped row's position as text, for
 * example "3".
 */
package unnamed

/**
 * A tap on a row of a screen, with the row's position.
 */
class PositionEvent(private val screen: AnalyticsScreen, private val position: Int) : AnalyticsEvent {
    override val name: String = screen.toString()
    override val params: Map<String, String>
        get() = mapOf("Position" to position.toString())
}

/*
 * Builds the list-click event; its name and params are computed on each read, from the screen's
 * toString and the position.
 */
package unnamed

/**
 * Reports a news picked in a list: the list's screen under "From" and the news' position in it.
 */
class ListActionEvent(
    private val from: ScreenType2,
    private val position: Int
) : AnalyticsEvent {

    override val name: String
        get() = "List Click"
    override val params: Map<String, String>
        get() = mapOf("From" to from.toString(), "Position" to position.toString())
}

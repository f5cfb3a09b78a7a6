/*
 * An analytics event whose single parameter is the action's constant name, "Add" or "Delete",
 * rebuilt on each read.
 */
package unnamed

/**
 * Reports a news added to or taken out of the favourites, the action under "Action".
 */
class BookmarkEvent(private val action: BookmarkAction) : AnalyticsEvent {
    override val name: String = "Bookmark"

    override val params: Map<String, String>
        get() = mapOf("Action" to action.toString())
}

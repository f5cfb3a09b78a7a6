/*
 * An analytics event with a fixed name and four params taken from the constructor values.
 */
package unnamed

/**
 * A screen shown: its group, its title and the article it shows, if any.
 */
class ScreenViewEvent(
    private val screen: AnalyticsScreen,
    private val group: ScreenGroup,
    private val title: String,
    private val articleId: String
) : AnalyticsEvent {
    override val name: String = "Screen view"

    /**
     * A new map on each read; screen and group go out as their toString text.
     */
    override val params: Map<String, String>
        get() = mapOf("Screen" to screen.toString(), "Group" to group.toString(), "Title" to title, "Article" to articleId)
}

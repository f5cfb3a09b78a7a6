package unnamed

/**
 * One page of a news list: its filters, or the digest section it fills (its placement in a rubric,
 * its appearance, and whether the items are full), where it starts and how many items it holds.
 */
class NewsListParams(
    val rubricId: String = "",
    val tagId: String = "",
    val themeId: String = "",
    val formatId: String = "",
    val offset: Int = 0,
    val limit: Int = 0,
    val searchQuery: String = "",
    val rubric: String = "",
    val placement: String = "",
    val appearance: Appearance = Appearance.UNSPECIFIED,
    val full: Boolean = false
)

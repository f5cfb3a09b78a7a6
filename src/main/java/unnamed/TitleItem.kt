package unnamed

/**
 * The title row of a digest section; section is the link of the section's list, empty when it has
 * none.
 */
class TitleItem(val title: String, val section: String) : NewsItem

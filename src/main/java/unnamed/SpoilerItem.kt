package unnamed

/**
 * A spoiler of an article: its title, and its content that opens under it.
 */
data class SpoilerItem(val content: String, val title: String) : FeedItem

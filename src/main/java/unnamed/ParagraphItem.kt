package unnamed

/**
 * A paragraph of an article's text (HTML).
 */
data class ParagraphItem(val text: String) : FeedItem

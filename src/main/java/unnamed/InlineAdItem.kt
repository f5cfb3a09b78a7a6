package unnamed

/**
 * An ad between an article's blocks, the index-th of the article.
 */
data class InlineAdItem(val index: Int) : FeedItem

package unnamed

/**
 * The title of a card of an article told in cards.
 */
data class RelatedTitleItem(val title: String, val subtitle: String) : FeedItem

package unnamed

/**
 * The title row of a card of an article told in cards: the card's number and its header.
 */
data class RelatedTitleItem(val id: Int, val header: String) : FeedItem

package unnamed

/**
 * The space under an article's cards.
 */
class RelatedBottomMargin : FeedItem

package unnamed

/**
 * An item of an article's body or lead.
 */
interface FeedItem

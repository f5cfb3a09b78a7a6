package unnamed

/**
 * The place of the themes row in a feed.
 */
class FeedSectionItem : NewsItem

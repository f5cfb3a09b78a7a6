package unnamed

/**
 * An ad slot among the rows of a news list; position numbers the list's ads from 1.
 */
class ListAdsItem(val position: Int) : NewsItem

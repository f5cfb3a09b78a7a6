package unnamed

/**
 * An article row of a news list.
 */
open class ListNewsItem(val newsData: NewsDetails) : NewsItem

package unnamed

/**
 * An article row of a news list.
 */
class ListNewsItem(val newsData: NewsDetails) : NewsItem

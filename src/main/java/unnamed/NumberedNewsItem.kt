package unnamed

/**
 * A news row of a trending section, with its number.
 */
class NumberedNewsItem(val newsData: NewsDetails, val number: Int) : NewsItem

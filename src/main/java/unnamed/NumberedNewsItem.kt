package unnamed

/**
 * A news row of a trending section, with its number.
 */
class NumberedNewsItem(newsData: NewsDetails, val number: Int) : ListNewsItem(newsData)

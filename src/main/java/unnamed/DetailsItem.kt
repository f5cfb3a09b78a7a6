package unnamed

/**
 * A news row of a plain digest section.
 */
class DetailsItem(val newsData: NewsDetails) : NewsItem

package unnamed

/**
 * An article row of the digest, numbered among the articles of its section when position is set.
 */
class ArticleItem(val newsData: NewsDetails, val position: Int = 0) : NewsItem

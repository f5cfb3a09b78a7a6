package unnamed

/**
 * A row of a news list: an article, or what the list's ads handler puts between them.
 */
interface NewsItem

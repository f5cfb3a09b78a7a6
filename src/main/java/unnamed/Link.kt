package unnamed

/**
 * A news item linked from an article.
 */
class Link

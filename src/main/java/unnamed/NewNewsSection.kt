package unnamed

/**
 * A strip of the latest news, shown without a title.
 */
class NewNewsSection(val items: List<NewsItem>) : DigestSection, NewsItem

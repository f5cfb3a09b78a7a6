package unnamed

/**
 * A subsection of the digest shown as a horizontal strip of cards.
 */
class HorizontalSubsectSection(val items: List<NewsItem>) : DigestSection, NewsItem

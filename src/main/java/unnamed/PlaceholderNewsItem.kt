/*
 * An empty feed block whose only row is itself.
 */
package unnamed

/**
 * An empty row that keeps the top of the digest.
 */
class PlaceholderNewsItem : ListBlock, NewsItem {
    override fun items(): List<NewsItem> = listOf(this)
}

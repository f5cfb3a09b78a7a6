/*
 * A hot news line that can also stand as a digest section made of itself alone.
 */
package unnamed

/**
 * A breaking news line shown over the feed; url opens it in the app, absoluteUrl outside it.
 */
class HotNews(
    val type: String,
    val text: String,
    val url: String,
    val absoluteUrl: String
) : ListBlock, NewsItem {
    override fun items(): List<NewsItem> = listOf(this)
}

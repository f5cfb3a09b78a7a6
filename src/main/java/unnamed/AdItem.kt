package unnamed

/**
 * The place of a banner in the digest.
 */
class AdItem : ListBlock, NewsItem {
    override fun items(): List<NewsItem> = listOf(this)
}

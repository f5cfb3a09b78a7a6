/*
 * A banner place is a one-item block that holds only itself.
 */
package unnamed

/**
 * The place of a banner in the digest.
 */
data class AdItem(val position: Int = 0) : ListBlock, NewsItem {
    override fun items(): List<NewsItem> = listOf(this)
}

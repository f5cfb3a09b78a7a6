/*
 * Wraps the supercover rows as a ListBlock and returns the list unchanged.
 */
package unnamed

/**
 * The supercover at the top of the digest: its entries.
 */
class SupercoverBlock(private val sectionList: List<NewsItem>) : ListBlock {
    override fun items(): List<NewsItem> = sectionList
}

/*
 * Wraps the digest's opinion items as a ListBlock and returns the list unchanged.
 */
package unnamed

/**
 * The opinion columns of the digest.
 */
class OpinionList(private val sectionList: List<NewsItem>) : ListBlock {
    override fun items(): List<NewsItem> = sectionList
}

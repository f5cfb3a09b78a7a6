/*
 * A digest section that returns exactly the rows and the id-to-news map it was built with.
 */
package unnamed

/**
 * A section of news rows, numbered or not.
 */
class IndexedSection(private val sectionList: List<NewsItem>, private val sectionIdMap: Map<Long, NewsDetails>) : ListBlock {
    override fun items(): List<NewsItem> = sectionList

    override fun sectionMap(): Map<Long, NewsDetails> = sectionIdMap
}

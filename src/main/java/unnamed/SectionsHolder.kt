/*
 * Fixed list block that returns the section list and id map it was built with, unchanged.
 */
package unnamed

/**
 * Простой блок с секциями.
 */
class SectionsHolder(private val sectionList: List<NewsItem>, private val sectionIdMap: Map<Long, NewsDetails>) : ListBlock {

    override fun items(): List<NewsItem> {
        return this.sectionList
    }

    override fun sectionMap(): Map<Long, NewsDetails> {
        return this.sectionIdMap
    }
}

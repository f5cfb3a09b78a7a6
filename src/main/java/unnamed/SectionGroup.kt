/*
 * Holds a list of news items with a link, a section id map and digest properties, and presents
 * itself as its own single-item list.
 */
package unnamed

class SectionGroup(
    val sectionList: List<NewsItem>,
    val link: String,
    private val sectionIdMap: Map<Long, NewsDetails>,
    val properties: DigestProperties
) : ListBlock, NewsItem, DigestSection {

    override fun items(): List<NewsItem> {
        return listOf(this)
    }

    override fun sectionMap(): Map<Long, NewsDetails> {
        return sectionIdMap
    }
}

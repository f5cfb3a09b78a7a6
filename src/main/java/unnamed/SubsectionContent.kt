/*
 * Exposes a subsection's items, and its map from id to news details, unchanged through the
 * ListBlock interface.
 */
package unnamed

/**
 * The news of one subsection; the digest joins its subsections into one ReplacementSubsection.
 */
class SubsectionContent(private val sectionList: List<NewsItem>, private val sectionIdMap: Map<Long, NewsDetails>) : ListBlock {
    override fun items(): List<NewsItem> = sectionList

    override fun sectionMap(): Map<Long, NewsDetails> = sectionIdMap
}

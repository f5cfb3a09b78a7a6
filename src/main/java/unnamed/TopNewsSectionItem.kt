/*
 * A news-feed section block that exposes its section list as items and its id-to-details map
 * through ListBlock. As a data class, its equality compares all four fields, including the left
 * column and subsection.
 */
package unnamed

import java.util.Collections

data class TopNewsSectionItem(
    val sectionList: ArrayList<NewsItem>,
    private val sectionIdMap: Map<Long, NewsDetails>,
    val leftColumnList: List<NewsItem> = Collections.emptyList(),
    private val groupSubsection: ReplacementSubsection? = null
) : ListBlock, NewsItem {

    override fun items(): List<NewsItem> = sectionList

    override fun sectionMap(): Map<Long, NewsDetails> = sectionIdMap

}

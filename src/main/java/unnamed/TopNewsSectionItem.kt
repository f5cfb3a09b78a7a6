package unnamed

import java.util.Collections

/**
 * The sections view is the same mutable list as sectionList, so later edits show through.
 */
data class TopNewsSectionItem(
    val sectionList: ArrayList<NewsItem>,
    override val sectionIdMap: Map<Long, NewsDetails>,
    val leftColumnList: List<NewsItem> = Collections.emptyList(),
    private val groupSubsection: ReplacementSubsection? = null
) : ListBlock, NewsItem {

    override val sections: List<NewsItem>
        get() = sectionList

}

/*
 * Gathers subsections in add order and exposes them as pages, as one flat item list and as one
 * merged id-to-details map.
 */
package unnamed

/**
 * The digest's subsections as one section, each subsection a page of it.
 */
class ReplacementSubsection : ListBlock {
    private val subsections = mutableListOf<SubsectionContent>()

    fun add(subsection: SubsectionContent) {
        subsections.add(subsection)
    }

    fun pages(): List<SubsectionContent> = subsections

    override fun items(): List<NewsItem> = subsections.flatMap { it.items() }

    /**
     * On a shared id, the later page's entry wins.
     */
    override fun sectionMap(): Map<Long, NewsDetails> = subsections.fold(LinkedHashMap()) { map, page -> map.apply { putAll(page.sectionMap()) } }
}

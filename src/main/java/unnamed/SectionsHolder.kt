package unnamed

/**
 * Простой блок с секциями.
 */
class SectionsHolder(private val sectionList: List<ListItem>, private val sectionIdMap: Map<Long, NewsData>) : ListBlock {

    /**
     * Returns the list given to the constructor without copying it.
     */
    override fun getSections(): List<ListItem> {
        return this.sectionList
    }

    override fun getSectionIdMap(): Map<Long, NewsData> {
        return this.sectionIdMap
    }
}

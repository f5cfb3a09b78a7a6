/*
 * Chooses how a list of blocks is rearranged before display. PHONE, TABLET and DEFAULT return the
 * input as is, while TABLET_LARGE rebuilds it. TABLET_LARGE gathers every TopNewsSectionItem, plus
 * any AdItem lying before the last one, into one merged top-news block. It merges section-id maps
 * and reinserts that block near the first top-news position. Callers only invoke arrange on the
 * chosen mode.
 */
package unnamed

import java.util.TreeMap

internal enum class ArticleListMode {

    /**
     * В списке используется обычный порядок
     */
    PHONE,

    /**
     * Список остается без изменений
     */
    TABLET,

    /**
     * Все верхние новости склеиваются в один блок, реклама перед последней верхней новостью попадает в него же.
     *
     * Блок ставится в позицию первой верхней новости за вычетом числа секций,
     * а при наличии подраздела группы — в позицию 2.
     */
    TABLET_LARGE {
        // Fills result with every block except top news, SectionsHolder blocks and early ads, in
        // order, then inserts one merged TopNewsSectionItem. Example: [Sections, Top, Ad, Top,
        // Article] gives topNewsMap keys 1, 2 and 3 and result [Article]. The block goes to index
        // 1-1=0, giving [merged, Article].
        override fun arrange(rawItems: List<ListBlock>): List<ListBlock> {

            val result = ArrayList<ListBlock>()
            // TreeMap keeps entries sorted by original index, so merged sections follow list order
            // and lastKey is the last top-news position.
            val topNewsMap = TreeMap<Int, ListBlock>()
            var replacementSectionItem: GroupSubsectionImlp? = null

            // map collects ids from SectionsHolder blocks and map2 those from top-news blocks. The
            // former are merged into the latter only when a non-empty sections list was found.
            val map = HashMap<String, Long?>()
            val map2 = HashMap<String, Long?>()
            var numberOfSections = 0
            val topNewsSize = rawItems.size
            var earliestTopNewsIndex: Int

            // This first pass must finish before ads are examined, since each ad is compared
            // against the last top-news index.
            for (i in 0 until topNewsSize) {
                if (rawItems[i] is TopNewsSectionItem) {
                    topNewsMap[i] = rawItems[i]
                }
            }
            var sections: List<ListItem>? = null
            for (i in rawItems.indices) {
                when (val block = rawItems[i]) {
                    is SectionsHolder -> {
                        numberOfSections++
                        map.putAll(block.sectionIdMap)
                        // With several SectionsHolder blocks, the last one's sections are kept,
                        // while every id map is merged and later keys overwrite earlier ones.
                        sections = block.sections
                        continue
                    }
                    is AdItem -> {
                        // An ad before the last top news joins the merged block at its own index.
                        // Ads after it, or with no top news at all, stay in the main list.
                        if (topNewsMap.isNotEmpty() && topNewsMap.lastKey() > i) {
                            topNewsMap[i] = rawItems[i]
                            continue
                        } else {
                            result.add(rawItems[i])
                            continue
                        }
                    }
                    is TopNewsSectionItem -> {
                        map2.putAll(block.sectionIdMap)
                        continue
                    }
                    is GroupSubsectionImlp -> {
                        result.add(rawItems[i])
                        // Only the last GroupSubsectionImlp seen is remembered.
                        replacementSectionItem = rawItems[i] as GroupSubsectionImlp
                        continue
                    }
                    else -> {
                        result.add(rawItems[i])
                    }
                }
            }
            // SectionsHolder blocks never reach result, so their count is subtracted from the
            // first top-news index. -1 means no top news and skips insertion.
            earliestTopNewsIndex = if (topNewsMap.size > 0) topNewsMap.firstKey() - numberOfSections else -1

            val newsList: MutableList<ListItem> = ArrayList()
            val newSectionItems: MutableList<Any> = ArrayList()

            for (entry in topNewsMap.entries) {
                newsList.addAll(entry.value.sections)
            }
            // The first merged item keeps its type. Each later ArticleItem is rewrapped as
            // LargeArticleItem, and other items pass unchanged.
            for (i in newsList.indices) {
                if (i == 0) {
                    newSectionItems.add(newsList[0])
                } else if (newsList[i] is ArticleItem) {
                    val news = (newsList[i] as ArticleItem).news
                    newSectionItems.add(LargeArticleItem(news))
                } else {
                    newSectionItems.add(newsList[i])
                }
            }

            if (sections != null && !sections.isEmpty()) {
                map2.putAll(map)
            }

            if (earliestTopNewsIndex != -1) {
                var currentEarliestTopNewsIndex = earliestTopNewsIndex

                // The group subsection leaves the main list, becomes the head of the merged block,
                // and the block goes to fixed index 2.
                if (replacementSectionItem != null) {
                    result.remove(replacementSectionItem)
                    newSectionItems.add(0, replacementSectionItem)
                    currentEarliestTopNewsIndex = 2
                }

                if (sections == null) sections = emptyList()
                result.add(currentEarliestTopNewsIndex, TopNewsSectionItem(newSectionItems, map2, sections))
            }

            return result
        }
    },

    /**
     * Список остается без изменений
     */
    DEFAULT;

    /**
     * Used by every constant except TABLET_LARGE and returns the very list it was given.
     */
    open fun arrange(rawItems: List<ListBlock>): List<ListBlock> {
        return rawItems
    }
}

/*
 * Inserts numbered AdItem entries into each TopNewsSectionItem of a block list when ads are
 * enabled, using landscape or portrait spacing chosen from a boolean resource. Each matching
 * section is copied, filled with ads and put back at the same index, so the caller's list changes
 * in place. Exceptions are caught and ignored, so sections already replaced stay replaced.
 */
package unnamed

import android.content.Context
import ru.fenroria.news.lib.news.R

class LandscapeNumberDecorator(
    private val applicationContext: Context,
    private val preferencesFacade: PreferencesFacade
) : Consumer2<ListBlock> {

    /**
     * Ad numbers continue across sections because the counter sits outside the section loop.
     * Positions come from the original size: with 14 items, j is 5, 9 and 13, and the ads land at
     * 5, 10 and 15, leaving four items between ads.
     */
    private fun addNumberedItemsLandscape(list: MutableList<ListBlock>) {
        try {
            var numberOfRects = 1
            val itemsPerBlock = 5
            for (i in list.indices) {
                if (list[i] is TopNewsSectionItem) {
                    val topNewsItem = list[i] as TopNewsSectionItem
                    val temp = topNewsItem.sectionList.toMutableList()
                    val range = (itemsPerBlock until temp.size)
                        .step(itemsPerBlock - 1)
                    var insertedCount = 0
                    for (j in range) {
                        // every inserted item shifts the following positions by one
                        temp.add(j + insertedCount, AdItem(numberOfRects++))
                        insertedCount++
                    }
                    // Removing and re-adding at i keeps the list size fixed, so the loop indices
                    // stay valid.
                    list.removeAt(i)
                    list.add(i, TopNewsSectionItem(temp as ArrayList, topNewsItem.sectionMap()))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ad numbering restarts in each section, and the item at index 0 is never counted. With
     * articles at 0..9, the counted articles at j 1, 5 and 9 put ads 1, 2 and 3 at positions 0, 4
     * and 9 of temp, two slots before each article's shifted position (clamped at 0).
     */
    private fun addNumberedItemsPortrait(list: MutableList<ListBlock>) {
        try {
            val firstRectIndex = 1
            val latestOffset = -2
            for (i in list.indices) {
                if (list[i] is TopNewsSectionItem) {
                    val topNewsItem = list[i] as TopNewsSectionItem
                    val temp = topNewsItem.sectionList.toMutableList()
                    var itemCounter = 0
                    var numberOfRects = 0
                    var currentOffset = 0
                    for (j in firstRectIndex until topNewsItem.sectionList.size) {
                        if (topNewsItem.sectionList[j] is ArticleItem) {
                            if (itemCounter++ % 4 == 0) {
                                // currentOffset counts earlier insertions in temp; an index below
                                // 0 is placed at the start of the section.
                                temp.add((j + currentOffset + latestOffset).coerceAtLeast(0), AdItem(++numberOfRects))
                                currentOffset++
                            }
                        }
                    }
                    list.removeAt(i)
                    list.add(i, TopNewsSectionItem(temp as ArrayList, topNewsItem.sectionMap()))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * When showAds is false the list is left untouched; orientation comes from the is_landscape
     * resource.
     */
    override fun accept(list: MutableList<ListBlock>) {
        if (preferencesFacade.showAds()) {
            if (applicationContext.resources.getBoolean(R.bool.is_landscape)) {
                addNumberedItemsLandscape(list)
            } else {
                addNumberedItemsPortrait(list)
            }
        }
    }
}

/*
 * Maps a ListBlock's news items to LayoutNewsItem entries whose ItemConfig sets the item type for
 * each screen type. createItems walks the section's items in order and passes each one, with its
 * index and the total count, to createItem, which classifies it first by kind and then by
 * position. Only TABLET_LAND overrides this: a TopNewsSectionItem becomes one SECTION entry
 * holding the whole section, and any other block falls back to the shared path. Every branch sets
 * spacing to NONE.
 */
package unnamed

enum class ScreenType {
    PHONE,
    TABLET_PORT,
    TABLET_LAND {
        override fun createItems(section: ListBlock): List<LayoutNewsItem> {
            return when (section) {
                is TopNewsSectionItem -> {
                    createTabletLandItems(section)
                }

                else -> {
                    super.createItems(section)
                }
            }
        }

        private fun createTabletLandItems(section: TopNewsSectionItem): List<LayoutNewsItem> {
            return listOf(
                LayoutNewsItem(
                    section,
                    ItemConfig(
                        itemType = ItemType.SECTION,
                        spacing = ItemSpacing.NONE
                    )
                )
            )
        }
    },
    DEFAULT;

    open fun createItems(section: ListBlock): List<LayoutNewsItem> {
        val items = section.items()
        val result = ArrayList<LayoutNewsItem>()
        val count = items.size
        for (index in 0 until count) {
            result += createItem(items[index], index, items.size)
        }
        return result
    }

    // Picks the item type from the item kind, then from its position in the section
    protected fun createItem(newsItem: NewsItem, index: Int, count: Int): LayoutNewsItem {
        return when {
            // Ads, widgets and placeholders are matched by kind before any position check, so they
            // never get a positional type, yet they still take an index, so the items around them
            // keep their positions in the full list.
            newsItem is AdItem -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.BANNER,
                    spacing = ItemSpacing.NONE
                )
            )

            newsItem is WidgetNewsItem -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.WIDGET,
                    spacing = ItemSpacing.NONE
                )
            )

            newsItem is PlaceholderNewsItem -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.NONE,
                    spacing = ItemSpacing.NONE
                )
            )

            // A lone item is SINGLE rather than FIRST, so this case has to come before the index
            // == 0 check.
            index == 0 && count == 1 -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.SINGLE,
                    spacing = ItemSpacing.NONE
                )
            )

            index == 0 -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.FIRST,
                    spacing = ItemSpacing.NONE
                )
            )

            // With count 4, index 0 is FIRST, 1 and 2 are MIDDLE and 3 is LAST; with count 2 there
            // is no MIDDLE.
            index > 0 && index < count - 1 -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.MIDDLE,
                    spacing = ItemSpacing.NONE
                )
            )

            index == count - 1 -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.LAST,
                    spacing = ItemSpacing.NONE
                )
            )

            else -> LayoutNewsItem(
                newsItem,
                ItemConfig(
                    itemType = ItemType.NONE,
                    spacing = ItemSpacing.NONE
                )
            )
        }
    }
}

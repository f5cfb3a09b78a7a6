/*
 * Keeps four values in plain fields; each is set by its own method and read by the screens.
 * Nothing is persisted or synchronized.
 */
package unnamed

/**
 * The bundles that the digest hands to the screens it opens (photos and videos of the day, video
 * shorts, an article's gallery), kept in memory for the life of the news graph.
 */
class ItemSelectorImpl : ItemSelector {
    /**
     * An empty page until the digest stores one; GetVideoBundleInteractor reads this value.
     */
    override var filterState: RubricPage = RubricPage()
        private set

    override var itemFilter: ItemPage = ItemPage()
        private set

    override var itemState: ImageGallery = ImageGallery(emptyList(), 0, "")
        private set

    override var selection: ThumbnailData? = null
        private set

    /**
     * The setters always return true.
     */
    override fun applyFilterState(filterState: RubricPage): Boolean {
        this.filterState = filterState
        return true
    }

    override fun applyItemFilter(pageFilter: ItemPage): Boolean {
        itemFilter = pageFilter
        return true
    }

    override fun applySelection(selectedItem: ThumbnailData?): Boolean {
        selection = selectedItem
        return true
    }

    /**
     * Stores the gallery and returns true; a null gallery gives false and leaves the current one
     * in place.
     */
    override fun isItemSelected(item: ImageGallery?): Boolean {
        if (item == null) return false
        itemState = item
        return true
    }
}

/*
 * Contract for reading and applying the filter state, item filter and selection, and for checking
 * whether a gallery item is selected; each apply reports a Boolean.
 */
package unnamed

interface ItemSelector {
    val filterState: RubricPage

    fun applyFilterState(filterState: RubricPage): Boolean

    val itemFilter: ItemPage

    fun applyItemFilter(pageFilter: ItemPage): Boolean

    val itemState: ImageGallery

    fun applySelection(selectedItem: ThumbnailData?): Boolean

    fun isItemSelected(item: ImageGallery?): Boolean

    val selection: ThumbnailData?
}

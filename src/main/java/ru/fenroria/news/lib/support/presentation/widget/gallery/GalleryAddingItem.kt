/*
 * An adding entry with a fixed count, label and click listener; its marked label appends " *", and
 * its item type is always 0.
 */
package ru.fenroria.news.lib.support.presentation.widget.gallery

class GalleryAddingItem(private val count: Int, private val buttonMessage: String, private val listener: LinearGalleryAddingItemView.OnAddClickListener) : GalleryItem() {

    override fun getButtonMessage(): String {
        return buttonMessage
    }

    override fun getListener(): LinearGalleryAddingItemView.OnAddClickListener {
        return listener
    }

    override fun getMarkedButtonMessage(): String {
        return "${getButtonMessage()} *"
    }

    override fun getCount(): Int {
        return count
    }

    override fun getItemType(): Int {
        return 0
    }
}

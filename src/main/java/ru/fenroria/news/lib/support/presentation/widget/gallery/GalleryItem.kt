/*
 * Represents a gallery entry that is not an image. It reports no path and type -1, and binds
 * nothing to an ImageView. Subclasses supply the button texts, the count, the item type and the
 * add listener. Setting isVisible notifies the registered callback.
 */
package ru.fenroria.news.lib.support.presentation.widget.gallery

import android.view.View
import android.widget.ImageView
import unnamed.ImageSource

abstract class GalleryItem : ImageSource {

    private var listener: GalleryItemCallback? = null

    private var visible = true

    fun setCallback(listener: GalleryItemCallback?) {
        this.listener = listener
    }

    var isVisible: Boolean
        get() = visible
        set(visible) {
            // The field is stored before the callback fires, so a callback that reads isVisible
            // sees the new value. The callback fires on every set, even when the value does not
            // change.
            this.visible = visible
            listener?.onSelectionChanged(visible)
        }

    override val path: String?
        get() = null

    override val type: Int
        get() = -1

    override fun bindImage(view: ImageView, parent: View) {
    }

    abstract fun getListener(): LinearGalleryAddingItemView.OnAddClickListener?

    abstract fun getButtonMessage(): String

    abstract fun getMarkedButtonMessage(): String

    abstract fun getCount(): Int

    abstract fun getItemType(): Int

    interface GalleryItemCallback {
        fun onSelectionChanged(selected: Boolean)
    }
}

/*
 * Base for gallery items: bindImage passes straight through to the subclass's bind, so a subclass
 * only implements bind and can tint with overlayColor.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.ImageView

/**
 * A photo in the support form's gallery. A selected item is one that failed to load: it is drawn
 * with the error overlay in overlayColor.
 */
abstract class BaseGalleryItem : ImageSource {
    var isSelected = false

    /**
     * Alpha 128 of 255 over black, which is a roughly half-transparent dark tint.
     */
    protected val overlayColor: Int = Color.argb(128, 0, 0, 0)

    abstract fun bind(view: ImageView, parent: View)

    override fun bindImage(imageview: ImageView, itemview: View) {
        bind(imageview, itemview)
    }
}

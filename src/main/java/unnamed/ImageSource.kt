/*
 * Gives an image's type and optional path, and binds the image into views.
 */
package unnamed

import android.view.View
import android.widget.ImageView

interface ImageSource {
    val type: Int

    val path: String?

    fun bindImage(imageview: ImageView, itemview: View)
}

package unnamed

import android.view.View

/**
 * What the reader taps in an article's blocks.
 */
interface DetailsClickListener {
    fun onTagClicked(tag: String)

    /**
     * A link in a block's text.
     */
    fun onNewsLinkClicked(link: String)

    /**
     * A photo of a block: its place among the article's photos, the address it was shown from and
     * its view for the transition into the gallery.
     */
    fun onPhotoClicked(position: Int, thumbnailUrl: String, view: View?)
}

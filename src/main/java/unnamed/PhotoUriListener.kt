/*
 * The callback that receives one URI for each picked image.
 */
package unnamed

import android.net.Uri

/**
 * Takes each image that a gallery pick returned.
 */
interface PhotoUriListener {
    fun onUriReceived(uri: Uri)
}

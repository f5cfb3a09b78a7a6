/*
 * Passes the URI of each picked image in a gallery result intent to a PhotoUriListener, with one
 * call per image.
 */
package unnamed

import android.content.Intent

/**
 * Reads the images of a gallery pick's result: the one in its data, or each one of its clip data
 * when several were chosen (the picker allows several).
 */
object PhotoIntentHelper {

    fun readUri(data: Intent?, listener: PhotoUriListener) {
        val clipData = data?.clipData
        // Clip data takes priority: when it is present, the intent's single data URI is ignored.
        // Clip items without a URI are skipped, and a null intent makes no call.
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { listener.onUriReceived(it) }
            }
        } else {
            data?.data?.let { listener.onUriReceived(it) }
        }
    }
}

/*
 * Opens a system chooser for sending the URL as plain text; NEW_TASK lets a context that is not an
 * activity start it.
 */
package unnamed

import android.content.Context
import android.content.Intent

/**
 * Hands a link to the apps that can share it.
 */
object UrlOpener {
    fun shareUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

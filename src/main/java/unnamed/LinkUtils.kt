/*
 * Fires a view intent for the link; if no app handles it, startActivity throws
 * ActivityNotFoundException to the caller.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link in the app that the system picks for it, such as a PDF viewer or the browser.
 */
object LinkUtils {
    fun openLink(context: Context, link: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Tries the market: scheme first, and when no activity handles it, sends the same id to the
 * store's web page.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's page in the store app, or on the store's site when there is none.
 */
fun Context.openAppInMarket(id: String) {
    try {
        // NEW_TASK lets this start from any Context, not only from an Activity.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Starts activities of other apps from any context, adding FLAG_ACTIVITY_NEW_TASK, which a context
 * that is not an activity needs in order to start one.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands a text or an app's store page to another app.
 */
object IntentUtils {

    /**
     * The store's own app when there is one, else its web page.
     */
    fun openAppInStore(context: Context, packageName: String) {
        // The store's own scheme is tried first; only an ActivityNotFoundException, thrown when no
        // app handles that scheme, leads to the web address.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * The app's page in RuStore: its own app when there is one, else its web page.
     */
    fun openRuStore(context: Context, packageName: String) {
        // The same two steps as openAppInStore, using RuStore's scheme and its web catalog.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("rustore://apps.rustore.ru/app/$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rustore.ru/catalog/app/$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Lets the user choose the app that shares [text].
     */
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A chooser with a null title lists every app that accepts plain text, so the user picks
        // an app each time even if a default is set.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

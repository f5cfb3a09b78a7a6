/*
 * Two context readers for analytics: the device class from the current configuration, and the
 * package of the default home app.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration

/**
 * The kind of screen the app runs on, as the analytics events name it.
 */
fun screenSource(context: Context): String {
    val configuration = context.resources.configuration
    return when {
        // A smallest width below 600dp counts as a phone in either orientation; at 600 or more,
        // landscape gives TABLET_LAND and anything else, even an undefined orientation, gives
        // TABLET_PORT.
        configuration.smallestScreenWidthDp < 600 -> DeviceType.PHONE
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> DeviceType.TABLET_LAND
        else -> DeviceType.TABLET_PORT
    }.toString()
}

/**
 * The package of the home screen app, or an empty string when none is set.
 */
fun launcherSource(context: Context): String {
    val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
    // If any step is null, the result is an empty string.
    return context.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        ?.activityInfo?.packageName ?: ""
}

package unnamed

import android.content.Context

/**
 * Whether the screen is as wide as a tablet's now (600dp or more), as a phone turned on its side
 * can be.
 */
fun Context.isWideScreen(): Boolean = resources.configuration.screenWidthDp >= 600

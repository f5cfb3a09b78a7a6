package unnamed

import android.content.Context

/**
 * Interstitials are not shown on tablets.
 */
fun Context.isDisabledInTablet(): Boolean = ViewUtils.isTablet(this)

package unnamed

import android.content.Context

/**
 * The app holds no purchase flow, so no premium purchase is ever owned.
 */
fun Context.isThisPremiumOwned(): Boolean = false

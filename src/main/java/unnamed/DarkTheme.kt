package unnamed

import android.content.Context
import android.content.res.Configuration

/**
 * Whether the app shows its night colours.
 */
val Context.isDarkTheme: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/*
 * Tints a drawable with SRC_ATOP, which keeps the drawable's alpha shape and paints the color over
 * its visible pixels.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.annotation.ColorInt

object DrawableTinter {

    fun applyTint(drawable: Drawable, @ColorInt tintColor: Int) {
        // BlendModeColorFilter exists only from API 29; older devices use the deprecated
        // PorterDuff overload.
        if (Build.VERSION.SDK_INT >= 29) {
            drawable.colorFilter =
                BlendModeColorFilter(tintColor, BlendMode.SRC_ATOP)
        } else {
            @Suppress("DEPRECATION")
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        }
    }
}

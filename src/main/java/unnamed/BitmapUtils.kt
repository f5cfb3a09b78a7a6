/*
 * Rasterizes drawables into ARGB_8888 bitmaps by setting their bounds to the target size and
 * drawing them on a Canvas, and rescales bitmaps with filtering.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Bitmaps drawn from drawables.
 */
object BitmapUtils {

    /** The drawable drawn into a square bitmap of the given side in pixels. */
    fun toBitmap(drawable: Drawable, size: Int): Bitmap {
        // size must be positive, because Bitmap.createBitmap throws IllegalArgumentException for 0
        // or less.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds decide the drawn size, so the drawable is stretched to fill the square
        // whatever its own proportions.
        drawable.setBounds(0, 0, size, size)
        drawable.draw(canvas)
        return bitmap
    }

    /** The drawable drawn at its own size (1 pixel where it has none). */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1, so a ColorDrawable, for example, becomes
        // a 1x1 bitmap instead of making createBitmap throw.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    /** The bitmap with both sides multiplied by [scale]. */
    fun scale(bitmap: Bitmap, scale: Float): Bitmap = Bitmap.createScaledBitmap(bitmap,
        (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
}

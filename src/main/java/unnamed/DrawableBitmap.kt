package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Converts a [Drawable] to a [Bitmap].
 *
 * If the drawable is a [BitmapDrawable] whose bitmap matches [config] (or no
 * config is given), that bitmap is returned, scaled when its size differs from
 * the requested one. Otherwise, the drawable is drawn into a new bitmap of the
 * requested width and height.
 *
 * If the bitmap is null an [IllegalArgumentException] is thrown.
 *
 * @param width The width of the bitmap, defaults to drawable's intrinsic width
 * @param height The height of the bitmap, defaults to drawable's intrinsic height
 * @param config Optional [Bitmap.Config] of the bitmap
 *
 * @return The bitmap
 *
 * @throws [IllegalArgumentException] if the bitmap is null
 */
fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // The smart cast already makes this a BitmapDrawable; a null bitmap throws instead of being
    // drawn.
    if (this is BitmapDrawable) {
        val bitmapDrawable = this as BitmapDrawable
        if (bitmapDrawable.bitmap != null) {
            // Return cached drawable's bitmap if its bitmap configuration matches the desired configuration.
            if (config == null || bitmapDrawable.bitmap.config == config) {
                    // The cached bitmap is returned as is, so the caller shares it with the
                    // drawable.
                    return if (width == bitmapDrawable.bitmap.width && height == bitmapDrawable.bitmap.height) {
                        bitmapDrawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(bitmapDrawable.bitmap, width, height, true)
                    }
            }
        } else {
            throw IllegalArgumentException("bitmap is null")
        }
    }

    // Bounds are saved because drawing needs them set to the target size; they are restored
    // afterwards so the drawable keeps its layout.
    val oldBounds = bounds

    val left = oldBounds.left
    val top = oldBounds.top
    val right = oldBounds.right
    val bottom = oldBounds.bottom

    // With no config given, ARGB_8888 is used, so for example a 48x48 target takes 48*48*4 = 9216
    // bytes.
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(left, top, right, bottom)
    return bitmap
}

/*
 * Crops a bitmap to a centered circle for a suspend image-processing pipeline. Equality and hash
 * depend only on the class, so every instance counts as the same transformation.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import kotlin.math.min

class CircleBitmapTransformation : BitmapProcessor {

    private val key: String = CircleBitmapTransformation::class.java.name

    override fun getKey(): String = key

    override suspend fun process(bitmap: Bitmap, params: ProvidedValue): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val squareSize = min(bitmap.width, bitmap.height)
        val radius = squareSize / 2f

        val result = Bitmap.createBitmap(squareSize, squareSize, config(bitmap))
        val canvas = Canvas(result)

        canvas.drawCircle(radius, radius, radius, paint)

        // SRC_IN keeps bitmap pixels only where the circle was drawn, leaving the corners
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Centers the source on the square. A 200x100 bitmap gives radius 50, left -50 and top 0,
        // trimming 50 px from each side.
        val left = radius - bitmap.width / 2f
        val top = radius - bitmap.height / 2f

        canvas.drawBitmap(bitmap, left, top, paint)

        return result
    }

    override fun equals(other: Any?): Boolean = other is CircleBitmapTransformation

    override fun hashCode(): Int = CircleBitmapTransformation::class.java.hashCode()
}

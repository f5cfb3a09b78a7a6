/*
 * Reads flip and rotation from an image's metadata, then redraws a bitmap to match. readExif's
 * result feeds applyOrientation, which builds a matrix, shifts it so the transformed bounds start
 * at the origin, draws into a new bitmap and recycles the input.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

object ExifTransformer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun readExif(mimeType: String, src: BufferedSource, performanceMode: PerformanceMode): CacheOptions {
        if (shouldRotate(performanceMode, mimeType)) {
            // peek reads ahead without consuming src, so its bytes stay available for later reads.
            val boundedStream = BoundedInputStream(src.peek().inputStream())
            val exifInterface = ExifReader(boundedStream)
            return CacheOptions(exifInterface.isFlipped(), exifInterface.getRotationDegrees())
        }
        return CacheOptions.DEFAULT
    }

    fun applyOrientation(bitmap: Bitmap, options: CacheOptions): Bitmap {
        if (options.isEnabled().not() && options.hasRotation().not()) {
            // do nothing - image is fine
            return bitmap
        }
        val result: Bitmap
        val matrix = Matrix()
        val midX = bitmap.width / 2f
        val midY = bitmap.height / 2f
        when {
            // When isEnabled is true, the image is mirrored horizontally about its center before
            // any rotation.
            options.isEnabled() -> matrix.postScale(-1f, 1f, midX, midY)
        }
        if (options.hasRotation()) {
            matrix.postRotate(options.getLimit().toFloat(), midX, midY)
        }
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        matrix.mapRect(rect)
        // For example, a 100x50 bitmap turned 90 degrees about (50,25) maps to left 25, top -25,
        // so a shift of (-25, 25) moves it back to the origin.
        if (rect.left != 0f || rect.top != 0f) {
            matrix.postTranslate(-rect.left, -rect.top)
        }
        // A quarter turn swaps width and height, matching the mapped rect.
        if (options.isQuarterTurn()) {
            result = Bitmap.createBitmap(bitmap.height, bitmap.width, ImageConfigs.configOf(bitmap))
        } else {
            result = Bitmap.createBitmap(bitmap.width, bitmap.height, ImageConfigs.configOf(bitmap))
        }
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, matrix, paint)
        // The input is recycled, so callers must not use it after this call.
        bitmap.recycle()
        return result
    }
}

/*
 * First reads only the image bounds, then decodes once with the smallest power-of-two sample size
 * that fits.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Decodes an image file scaled down by powers of two until its longer side is at most maxSide;
 * null when the file is no image.
 */
class ImageResizer {
    fun resize(file: File, maxSide: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sampleSize = 1
        // For example, with a 3000x2000 image and maxSide 1000: 3000 > 1000, then 1500 > 1000, so
        // a sample size of 4 gives 750x500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > maxSide) sampleSize *= 2
        return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}

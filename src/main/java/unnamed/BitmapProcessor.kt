/*
 * Declares a suspending bitmap transformation identified by a string key.
 */
package unnamed

import android.graphics.Bitmap

interface BitmapProcessor {

    fun getKey(): String

    suspend fun process(bitmap: Bitmap, providedValue: ProvidedValue): Bitmap
}

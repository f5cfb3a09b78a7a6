/*
 * Computes a size from the display's longer pixel side and returns it as a ProvidedValue holding
 * that size twice. Two providers are equal when they wrap the same Context.
 */
package unnamed

import android.content.Context

class ScreenSizeProvider(private val context: Context) : SizeProvider {
    override suspend fun getSize(): ProvidedValue {
        context.resources.displayMetrics.run {
            // A 1080×2340 display passes 2340 in either orientation.
            return SizeCalculator.calculateSize(widthPixels.coerceAtLeast(heightPixels)).run {
                ProvidedValue(this, this)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSizeProvider) return false
        return context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}

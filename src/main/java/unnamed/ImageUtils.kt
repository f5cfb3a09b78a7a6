/*
 * Helpers for image decoding: a byte-pattern search over a buffered source, a check for the
 * hardware bitmap config, a scale factor lookup, and a fallback that swaps null or hardware
 * configs for ARGB_8888.
 */
package unnamed

import android.graphics.Bitmap

internal fun BufferedSource.indexOfBytes(
    bytes: ByteString,
    startIndex: Long,
    endIndex: Long
): Long {
    require(bytes.size > 0) { "bytes is empty" }

    val firstByteOfBytes = bytes[0]
    // Example: a 3-byte pattern with endIndex 10 gives indexLimit 7, so candidate starts are
    // searched in [startIndex, 7).
    val indexLimit = endIndex - bytes.size
    var currentIndex = startIndex

    while (currentIndex < indexLimit) {
        val found = indexOf(
            b = firstByteOfBytes,
            fromIndex = currentIndex,
            toIndex = indexLimit
        )
        when {
            found == -1L -> return -1L
            rangeEquals(found, bytes) -> return found
            else -> currentIndex = found + 1
        }
    }
    return -1L
}

internal val Bitmap.Config.isHardware: Boolean
    get() {
        return this == Bitmap.Config.HARDWARE
    }

internal fun ScaleSpec.getFactor(scale: Scale) = when (this) {
    is ScaleSpec.Size -> value
    else -> when (scale) {
        // A Size spec gives its own value; any other spec gives the smallest positive float for
        // FILL and the largest float for FIT.
        Scale.FILL -> Float.MIN_VALUE
        Scale.FIT -> Float.MAX_VALUE
    }
}

/**
 * Normalize this config by replacing the hardware bitmap config.
 * If this config is null it returns [Bitmap.Config.ARGB_8888].
 */
internal fun Bitmap.Config?.getValidConfigOrDefault(): Bitmap.Config {
    return if (this == null || isHardware) {
        Bitmap.Config.ARGB_8888
    } else {
        this
    }
}

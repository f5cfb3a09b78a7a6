/*
 * Classifies a Rotation's degrees and decides, per PerformanceMode, whether an image of a given
 * MIME type should be rotated.
 */
package unnamed

fun Rotation.isQuarterTurn() = degrees == 90 || degrees == 270

fun Rotation.hasRotation() = degrees > 0

private val SUPPORTED_MIME_TYPES = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")

fun PerformanceMode.shouldRotate(mimeType: String?): Boolean {
    return when (this) {
        // A null or unlisted MIME type, such as image/png, is not rotated in this mode.
        PerformanceMode.RESPECT_PERFORMANCE -> mimeType != null && SUPPORTED_MIME_TYPES.contains(mimeType)
        PerformanceMode.IGNORE -> false
        PerformanceMode.RESPECT_ALL -> true
    }
}

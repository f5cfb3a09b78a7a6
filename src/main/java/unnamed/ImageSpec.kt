/*
 * Describes an image by URL, margins and maximum width; margins default to 0 and enabled to false.
 */
package unnamed

class ImageSpec(
    val url: String,
    val leftMargin: Int = 0,
    val topMargin: Int = 0,
    val maxWidth: Int,
    val enabled: Boolean = false
)

/*
 * Writes the display's real size into the caller-supplied Point, mutating it.
 */
package unnamed

import android.graphics.Point
import android.view.Display

internal object DisplaySizeReader {
    fun readRealSize(display: Display, size: Point) {
        display.getRealSize(size)
    }
}

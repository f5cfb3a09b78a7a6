package unnamed

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DisplayUtils {
    /**
     * The display's real size in pixels, system bars included.
     */
    fun getScreenSize(context: Context): Point {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        return size
    }
}

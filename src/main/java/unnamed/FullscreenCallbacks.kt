/*
 * Declares hooks for binding a view with an optional callback and leaving fullscreen.
 */
package unnamed

import android.view.View

interface FullscreenCallbacks {

    fun bindView(view: View, callback: Function0<Unit>?)

    fun onExitFullscreen()
}

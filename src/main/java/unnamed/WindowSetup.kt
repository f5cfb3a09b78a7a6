/*
 * Sets only the window's soft input mode; resize, rather than pan, lets the content's height
 * change while the keyboard shows.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Lets the content shrink above the keyboard, which the bottom bar activity measures to hide its
 * bar while the keyboard shows.
 */
fun setupWindow(activity: Activity, callbacks: Any, contentLayout: View, window: Window) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

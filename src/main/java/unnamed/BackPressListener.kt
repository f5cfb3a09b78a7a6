/*
 * Returning false means the screen left the press unhandled.
 */
package unnamed

/**
 * A screen that handles the back button itself; true when it has taken the press.
 */
interface BackPressListener {
    fun onBackPressed(): Boolean
}

/*
 * One call with no arguments, so the screen decides how the prompt goes away.
 */
package unnamed

/**
 * The screen that shows the app-rate prompt, which an article asks to hide it.
 */
interface AppRateCallbacks {
    fun hideAppRate()
}

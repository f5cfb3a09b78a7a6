/*
 * Navigation requests that tab screens send up to the hosting bottom bar activity, one per
 * destination.
 */
package unnamed

/**
 * What the screens in the tabs ask of the bottom bar activity: to open another tab's screen.
 */
interface BottomBarCallbacks {
    fun openWeather()
    fun openExchange()
    fun openComments()
    fun openSettings()
    fun openSupport()
}

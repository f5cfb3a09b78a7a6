/*
 * The on-methods report events and return nothing; shouldShowPrompt is the only query.
 */
package unnamed

/**
 * When the rate-app prompt may show, kept from launches, views and the answers given to it.
 */
interface AppRatePolicy {
    fun onVersionCheck()
    fun shouldShowPrompt(): Boolean
    fun onDismissed()
    fun onRated()
    fun onNeverAsk()
    fun onSessionStart()
    fun onReminderPostponed()
    fun onLater()
}

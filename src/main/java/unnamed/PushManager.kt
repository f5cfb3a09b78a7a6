/*
 * The contract for starting pushes and reacting to sign-in and region changes.
 */
package unnamed

/**
 * The push subscription of the app.
 */
interface PushManager {
    fun initialize()
    fun onAuthorized()
    fun onRegionChanged()
    fun isPushEnabled(): Boolean
    fun setPushEnabled(enabled: Boolean)
}

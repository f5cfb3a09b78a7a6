package unnamed

/**
 * The push subscription of the app.
 */
interface PushManager {
    fun onAuthorized()
}

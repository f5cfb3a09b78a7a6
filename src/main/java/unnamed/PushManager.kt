package unnamed

/**
 * The app's push notifications, handed out by the application.
 */
interface PushManager

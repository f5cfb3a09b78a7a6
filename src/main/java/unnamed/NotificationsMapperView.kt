/*
 * A screen calls load first with its Callback, then reload or refresh as needed, and cancel when
 * it goes away. Results arrive only through the callback. Its two progress methods keep the
 * first-load spinner apart from the reload indicator.
 */
package unnamed

/**
 * Loads the notifications list for a screen and reports to its [Callback].
 */
interface NotificationsMapperView {

    interface Callback {
        /** A reload is running ([inProgress]) or has ended. */
        fun onProgressChanged(inProgress: Boolean)

        fun onNotificationsLoaded(notifications: List<Notification>)

        /** The first load is running ([isLoading]) or has ended. */
        fun showLoading(isLoading: Boolean)
    }

    /** Starts the first load, reporting to [callback] from now on. */
    fun load(callback: Callback)

    /** Loads the list again, as it is now. */
    fun reload()

    /** Loads the list again without showing progress: the read states have changed. */
    fun refresh()

    /** Stops the load running and the reports. */
    fun cancel()
}

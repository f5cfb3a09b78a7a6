/*
 * A read-only contract over notifications, with each method emitting once as a Single.
 */
package unnamed

import io.reactivex.Single

/**
 * The notifications for the profile screens: the list, the number not yet read and whether there
 * are any; results come on the UI scheduler.
 */
interface NotificationsFacade {
    fun observeNotifications(): Single<List<Notification>>

    fun observeUnreadCount(): Single<Int>

    fun observeEnabled(): Single<Boolean>
}

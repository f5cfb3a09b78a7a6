/*
 * Delegates every call unchanged to the injected CommentsNotificationsViewModel, so scheduling,
 * caching and errors all come from it.
 */
package unnamed

import io.reactivex.Single

class NotificationsFacadeImpl(private val notificationsInteractor: CommentsNotificationsViewModel) : NotificationsFacade {
    override fun observeNotifications(): Single<List<Notification>> = notificationsInteractor.observeNotifications()

    override fun observeUnreadCount(): Single<Int> = notificationsInteractor.observeUnreadCount()

    override fun observeEnabled(): Single<Boolean> = notificationsInteractor.observeEnabled()
}

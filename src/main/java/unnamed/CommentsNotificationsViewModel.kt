/*
 * Exposes the notification repository's items, unread count and enabled flag as Singles. Each one
 * subscribes on the job scheduler and emits on the UI scheduler, so callers can consume results on
 * the UI thread.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class CommentsNotificationsViewModel(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val notificationRepository: NotificationsRepository
) {
    fun observeNotifications(): Single<List<Notification>> =
        notificationRepository.getItems()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)

    fun observeUnreadCount(): Single<Int> =
        notificationRepository.getCount()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)

    /**
     * enabled is read as a property when this method is called, not when the result is subscribed.
     */
    fun observeEnabled(): Single<Boolean> =
        notificationRepository.enabled
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}

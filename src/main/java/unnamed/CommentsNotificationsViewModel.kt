package unnamed

import io.reactivex.Scheduler as fa6
import io.reactivex.Single as ok6

class CommentsNotificationsViewModel(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val notificationRepository: NotificationsRepository
) {
    /**
     * Each stream subscribes on the job scheduler and delivers results on the UI scheduler.
     */
    fun observeNotifications(): ok6<List<Notification>> =
        notificationRepository.getItems()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)

    fun observeUnreadCount(): ok6<Int> =
        notificationRepository.getCount()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)

    fun observeEnabled(): ok6<Boolean> =
        notificationRepository.enabled
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}

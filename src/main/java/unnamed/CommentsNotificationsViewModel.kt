package unnamed

class CommentsNotificationsViewModel(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val notificationRepository: ValueProvider3
) {
    /**
     * Each stream subscribes on the job scheduler and delivers results on the UI scheduler.
     */
    fun observeNotifications(): ok6<List<Notification>> =
        notificationRepository.getItems()
            .B(jobScheduler)
            .u(uiScheduler)

    fun observeUnreadCount(): ok6<Int> =
        notificationRepository.getCount()
            .B(jobScheduler)
            .u(uiScheduler)

    fun observeEnabled(): ok6<Boolean> =
        notificationRepository.getEnabled()
            .B(jobScheduler)
            .u(uiScheduler)
}

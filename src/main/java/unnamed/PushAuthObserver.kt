package unnamed

class PushAuthObserver(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3,
    private val pushManager: PushManager
) {
    fun observeAuthChanges(): AsyncResult<Boolean> {
        return authRepository.isAuthorized()
            .doOnResult {
                if (it) {
                    pushManager.onAuthorized()
                }
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

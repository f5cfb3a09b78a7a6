package unnamed

class RegisterUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3
) {

    /**
     * Runs registration on the job scheduler and delivers the result on the UI scheduler.
     */
    fun register(registerParams: RegisterParams): Single<Boolean> {
        return authRepository.registerUser(registerParams)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

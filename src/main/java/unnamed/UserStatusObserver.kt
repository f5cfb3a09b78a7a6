package unnamed

class UserStatusObserver(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val userRepository: DataRequests
) {


    /**
     * Runs the check on jobScheduler and delivers results on uiScheduler; each subscription starts
     * a new check.
     */
    fun observeUser() : ok6<Boolean> = userRepository.checkEnabled()
        .B(jobScheduler)
        .u(uiScheduler)
}

package unnamed

class SessionObserver(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val sessionStorage: SessionStorage
) {
    /**
     * Reads the session on the job scheduler and delivers the result on the UI scheduler.
     */
    fun observeSession(): ok6<ImageGallery> {
        return ok6.s(sessionStorage.read())
            .B(jobScheduler)
            .u(uiScheduler)
    }
}

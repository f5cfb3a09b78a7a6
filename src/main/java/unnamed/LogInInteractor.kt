/*
 * Turns the repository's login result into a success flag; the repository call runs on the job
 * scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class LogInInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3
) {

    /**
     * Logs in on the job scheduler; true when the server gave a user id, delivered on the UI scheduler.
     */
    fun logIn(authParams: AuthParams): Single<Boolean> {
        // An empty user id maps to false; a failed login passes through map and reaches the
        // subscriber as an error.
        return authRepository.login(authParams).map { it.isNotEmpty() }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

/*
 * Runs the repository's password reset on the job scheduler and delivers the result on the UI
 * scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class ChangePasswordInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3
) {

    /**
     * Sets a new password with the code sent to the number; true when the server accepted it.
     */
    fun changePassword(number: String, code: String, password: String): Single<Boolean> {
        // Nothing runs until the Single is subscribed, and repository errors pass through
        // unchanged.
        return authRepository.resetPassword(number, code, password)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

/*
 * Asks for a new code through the repository's restore-password call; the work runs on
 * jobScheduler and the result comes on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class ResendCodeInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3
) {

    /**
     * Asks the server to send a new code to the number; true when it went out.
     */
    fun resendCode(number: String): Single<Boolean> {
        // The same repository call that RestorePasswordInteractor makes; an error also reaches the
        // subscriber on uiScheduler.
        return authRepository.restorePassword(number)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

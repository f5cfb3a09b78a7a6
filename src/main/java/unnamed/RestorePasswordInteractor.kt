/*
 * Starts a password restore for a login, subscribing on jobScheduler and observing on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class RestorePasswordInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3
) {

    /**
     * Asks the server to send a restore code to the login; true when it went out.
     */
    fun restore(username: String): Single<Boolean> {
        // An error from the repository reaches the subscriber on uiScheduler as well.
        return authRepository.restorePassword(username)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

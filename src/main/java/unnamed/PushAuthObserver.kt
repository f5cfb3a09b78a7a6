/*
 * Runs the repository's clearCredentials Single on the job scheduler, tells the push manager when
 * it emits true, and delivers the Boolean on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class PushAuthObserver(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3,
    private val pushManager: PushManager
) {
    fun observeAuthChanges(): Single<Boolean> {
        return authRepository.clearCredentials()
            .doOnSuccess {
                // onAuthorized runs only for a true result; a false result or an error passes
                // through to the subscriber without touching the push manager.
                if (it) {
                    pushManager.onAuthorized()
                }
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

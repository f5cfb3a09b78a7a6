/*
 * Runs registration through authRepository on the job scheduler and delivers the Boolean result on
 * the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class RegisterUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository3
) {

    fun register(registerParams: RegisterParams): Single<Boolean> {
        return authRepository.register(registerParams)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

/*
 * Asks the auth repository whether a username exists, doing the check on jobScheduler and
 * delivering its Boolean on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class UsernameCheckUseCase {

    private val jobScheduler: Scheduler
    private val uiScheduler: Scheduler
    private val authRepository: AuthRepository3

    constructor(
        jobScheduler: Scheduler,
        uiScheduler: Scheduler,
        authRepository: AuthRepository3
    ) {
        this.jobScheduler = jobScheduler
        this.uiScheduler = uiScheduler
        this.authRepository = authRepository
    }

    fun checkUsername(username: String): Single<Boolean> {
        val checkObservable = authRepository.checkUserExists(username)
        // subscribeOn picks where the repository's Single runs; observeOn moves only its result to
        // uiScheduler.
        return checkObservable
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

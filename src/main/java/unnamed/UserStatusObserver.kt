/*
 * Wraps a repository call so that it runs on a job scheduler and delivers its result on the UI
 * scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class UserStatusObserver(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val userRepository: DataRequests
) {


    /**
     * clearProfile runs on jobScheduler, and the Boolean is emitted on uiScheduler.
     */
    fun observeUser() : Single<Boolean> = userRepository.clearProfile()
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

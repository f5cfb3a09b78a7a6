/*
 * Sends the profile with the stored region id, and a null photo path goes as an empty string. The
 * call runs on the job scheduler and reports its Boolean on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Sends the edited profile, with the new avatar's file when one was chosen, for the current region.
 */
class UpdateUserProfileInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val userRepository: DataRequests,
    private val preferencesFacade: PreferencesFacade
) {
    fun execute(userProfile: UserProfile, photoPath: String?): Single<Boolean> {
        return userRepository.updateProfile(userProfile, preferencesFacade.regionId(), photoPath.orEmpty())
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

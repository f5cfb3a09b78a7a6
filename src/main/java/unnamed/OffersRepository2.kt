/*
 * Exposes user-profile and membership requests as RxJava Singles. Authenticated calls first fetch
 * credentials from tokenAccessFacade, then chain the data request with flatMap or map. Every chain
 * subscribes on jobScheduler and delivers its result on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class OffersRepository2(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val tokenAccessFacade: AuthRepository3,
    private val userRepository: DataRequests,
    private val preferencesFacade: PreferencesFacade
) {

    fun observeUser(userId: Long): Single<UserProfile> {
        // The region id is read as soon as observeUser is called, not when the Single is
        // subscribed.
        return userRepository.getProfile(
            userId.toString(),
            preferencesFacade.regionId()
        )
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun observeAuthorized(member: Boolean): Single<UserProfile> {
        // Here the region id is read inside flatMap, after the credentials arrive, so it reflects
        // the value at that moment.
        return tokenAccessFacade.getCredentials().flatMap { accessData: AccessData ->
            userRepository.getProfile(
                accessData.userId,
                accessData.token, preferencesFacade.regionId(), member
            )
        }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    fun observeIsMember(userId: Long): Single<Boolean> {
        return tokenAccessFacade.getCredentials()
            .flatMap { accessData: AccessData ->
                userRepository.updateAccount(
                    userId.toString(),
                    accessData.token, preferencesFacade.regionId()
                )
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }


    fun observeUserId(): Single<String> {
        // Maps access data to the signed-in user's id.
        return tokenAccessFacade.getCredentials().map { it: AccessData -> it.userId }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

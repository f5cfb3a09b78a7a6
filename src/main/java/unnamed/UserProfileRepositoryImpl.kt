/*
 * Profile facade that forwards each call to one collaborator and returns its Single unchanged.
 * Loading, lookups, the user id and deletion go to the OffersRepository2 dependency. Updates go to
 * the update interactor, and clearing goes to the user-status observer. No method adds logic of
 * its own.
 */
package unnamed

import io.reactivex.Single as SingleResult

class UserProfileRepositoryImpl(
    private val getUserProfileInteractor: OffersRepository2,
    private val updateUserProfileInteractor: UpdateUserProfileInteractor,
    private val clearUserProfileInteractor: UserStatusObserver
    ) : ProfileFacade {

    override fun clearUserProfile(): SingleResult<Boolean> = clearUserProfileInteractor.observeUser()

    /**
     * applyCache is passed straight through to observeAuthorized.
     */
    override fun loadUserProfile(applyCache: Boolean): SingleResult<UserProfile> = getUserProfileInteractor.observeAuthorized(applyCache)

    override fun deleteUserProfile(userId: Long): SingleResult<Boolean> = getUserProfileInteractor.observeIsMember(userId)

    override fun updateUserProfile(userProfile: UserProfile, photoPath: String?): SingleResult<Boolean> {
        return updateUserProfileInteractor.execute(userProfile, photoPath)
    }

    override fun getUserId(): SingleResult<String> = getUserProfileInteractor.observeUserId()

    override fun getUserProfileById(profileId: Long): SingleResult<UserProfile> = getUserProfileInteractor.observeUser(profileId)

}

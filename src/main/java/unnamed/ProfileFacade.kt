/*
 * An Rx contract for profile operations. Each call returns a Single that delivers one result or an
 * error, and an update takes an optional photo path.
 */
package unnamed

import io.reactivex.Single

/**
 * The profile of the signed-in user and of other users, as screens use it.
 */
interface ProfileFacade {
    fun clearUserProfile(): Single<Boolean>
    fun loadUserProfile(applyCache: Boolean): Single<UserProfile>
    fun deleteUserProfile(userId: Long): Single<Boolean>
    fun updateUserProfile(userProfile: UserProfile, photoPath: String?): Single<Boolean>
    fun getUserId(): Single<String>
    fun getUserProfileById(profileId: Long): Single<UserProfile>
}

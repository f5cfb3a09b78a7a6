/*
 * Four server calls about profiles, each a Single keyed by region id and, where needed, by the
 * user id and auth token.
 */
package unnamed

import io.reactivex.Single

/**
 * The profile calls to the server.
 */
interface UserProvider {
    fun updateUserProfile(userProfile: UserProfile, regionId: Int, photoPath: String?): Single<UserProfile>
    fun isUserBanned(userId: String, authToken: String, regionId: Int): Single<Boolean>
    fun getUserAccount(authToken: String, regionId: Int): Single<UserAccount>
    fun getUserProfile(userId: String, authToken: String, regionId: Int): Single<UserProfile>
}

/*
 * Declares reactive profile and account operations that each emit one result: a Boolean for writes
 * and clearing, or a UserProfile for lookups.
 */
package unnamed

import io.reactivex.Single

interface DataRequests {
    fun clearProfile(): Single<Boolean>
    fun updateProfile(item: UserProfile, place: Int, token: String): Single<Boolean>
    fun updateAccount(id: String, date: String, position: Int): Single<Boolean>
    fun getProfile(requestId: String, fetchMode: Int): Single<UserProfile>
    fun getProfile(id: String, date: String, position: Int, sync: Boolean): Single<UserProfile>
}

package unnamed

import io.reactivex.Single as ok6

interface DataRequests {
    fun clearProfile(): ok6<Boolean>
    /**
     * Sends the profile with a place index and token; emits whether it succeeded.
     */
    fun updateProfile(item: UserProfile, place: Int, token: String): ok6<Boolean>
    fun updateAccount(id: String, date: String, position: Int): ok6<Boolean>
    fun getProfile(requestId: String, fetchMode: Int): ok6<UserProfile>
    fun getProfile(id: String, date: String, position: Int, sync: Boolean): ok6<UserProfile>
}

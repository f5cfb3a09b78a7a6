/*
 * The persistence contract for the signed-in user's profile; saving and clearing report success as
 * a Boolean.
 */
package unnamed

/**
 * The stored profile of the signed-in user.
 */
interface ProfileStore {
    fun saveProfile(userProfile: UserProfile): Boolean
    fun loadProfile(): UserProfile
    fun clear(): Boolean
}

/*
 * Persistence contract for credentials: the session token as an AccessToken, the access token and
 * profile id as strings, and a read-only device id.
 */
package unnamed

/**
 * Where the user's access token and id, the session token and the device id are kept.
 */
interface AuthStorage {
    val deviceId: String
    fun getSessionToken(): AccessToken
    fun setSessionToken(token: AccessToken)
    fun getAccessToken(): String
    fun setAccessToken(token: String)
    fun getProfileId(): String
    fun setProfileId(profileId: String)
}

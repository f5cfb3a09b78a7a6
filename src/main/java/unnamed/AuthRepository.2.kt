package unnamed

import io.reactivex.Single as ok6

/**
 * Apart from isLoggedIn, every call returns an ok6 wrapper rather than a direct value.
 */
interface AuthRepository3 {

    fun getCredentials(): ok6<AccessData>

    fun clearCredentials(): ok6<Boolean>

    /**
     * This is the only synchronous answer here and needs no ok6 wrapper.
     */
    fun hasUsername(): Boolean

    fun getSessionToken(): ok6<String>

    fun getUsername(): ok6<String>

    fun getSavedUsername(): ok6<String>

    fun getDeviceId(): ok6<String>

    fun resetPassword(number: String,
                      code: String,
                      password: String): ok6<Boolean>

    fun checkUserExists(username: String): ok6<Boolean>

    fun restorePassword(username: String): ok6<Boolean>

    fun verifyCode(username: String, code: String): ok6<Boolean>

    fun register(registerParams: RegisterParams): ok6<Boolean>

    fun login(authParams: AuthParams): ok6<String>

}

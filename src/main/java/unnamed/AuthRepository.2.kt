package unnamed

import io.reactivex.Single

/**
 * Apart from isLoggedIn, every call returns an Single wrapper rather than a direct value.
 */
interface AuthRepository3 {

    fun getCredentials(): Single<AccessData>

    fun clearCredentials(): Single<Boolean>

    /**
     * This is the only synchronous answer here and needs no Single wrapper.
     */
    fun hasUsername(): Boolean

    fun getSessionToken(): Single<String>

    fun getUsername(): Single<String>

    fun getSavedUsername(): Single<String>

    fun getDeviceId(): Single<String>

    fun resetPassword(number: String,
                      code: String,
                      password: String): Single<Boolean>

    fun checkUserExists(username: String): Single<Boolean>

    fun restorePassword(username: String): Single<Boolean>

    fun verifyCode(username: String, code: String): Single<Boolean>

    fun register(registerParams: RegisterParams): Single<Boolean>

    fun login(authParams: AuthParams): Single<String>

}

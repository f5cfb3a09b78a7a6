package unnamed

/**
 * Apart from isLoggedIn, every call returns an ok6 wrapper rather than a direct value.
 */
interface AuthRepository {

    fun getProfile(): ok6<AccessData>

    fun hasPassword(): ok6<Boolean>

    /**
     * This is the only synchronous answer here and needs no ok6 wrapper.
     */
    fun isLoggedIn(): Boolean

    fun getSessionToken(): ok6<String>

    fun getPhone(): ok6<String>

    fun getEmail(): ok6<String>

    fun getDeviceId(): ok6<String>

    fun register(deviceId: String,
                 phone: String,
                 serviceKey: String): ok6<Boolean>

    fun checkPhone(phoneNumber: String): ok6<Boolean>

    fun checkEmail(email: String): ok6<Boolean>

    fun loginWithPassword(login: String, password: String): ok6<Boolean>

    fun signIn(params: RegisterParams): ok6<Boolean>

    fun requestCode(params: AuthParams): ok6<String>

}

package unnamed

import java.util.HashMap

/**
 * Builds the body of a registration request from the given login, password and session.
 */
class RegistrationParameters(private val params: AuthParams2) : ApiRequest {
    override fun getPhase(): ApiMethod {
        return ApiMethod.POST_REGISTER
    }

    /**
     * Values may be null; a new map is built on every call.
     */
    override fun getParameters(): Map<ParamKey, String?> {
        val map = HashMap<ParamKey, String?>()
        map[ParamKey.LOGIN] = params.login
        map[ParamKey.PASSWORD] = params.password
        map[ParamKey.X_APP_SESSION] = params.xAppSession
        return map
    }
}

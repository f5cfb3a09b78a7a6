/*
 * Builds a POST_REGISTER request whose parameter map carries the login, password and app session
 * values from AuthParams2.
 */
package unnamed

import java.util.HashMap

class RegistrationParameters(private val params: AuthParams2) : ApiRequest {
    override val type: ApiMethod get() {
        return ApiMethod.POST_REGISTER
    }

    override val parameters: Map<ParamKey, String?> get() {
        val map = HashMap<ParamKey, String?>()
        map[ParamKey.LOGIN] = params.username
        map[ParamKey.PASSWORD] = params.password
        map[ParamKey.X_APP_SESSION] = params.xAppSession
        return map
    }
}

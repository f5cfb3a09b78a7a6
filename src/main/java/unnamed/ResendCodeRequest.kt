/*
 * Builds a POST_RESEND_CODE API request whose parameters carry the login and the session token.
 */
package unnamed

import java.util.HashMap

class ResendCodeRequest(private val username: String, private val sessionToken: String) : ApiRequest {
    override val type: ApiMethod get() {
        return ApiMethod.POST_RESEND_CODE
    }

    /**
     * Each read builds a new map holding exactly these two entries.
     */
    override val parameters: Map<ParamKey, String> get() {
        val params: MutableMap<ParamKey, String> = HashMap()
        params[ParamKey.LOGIN] = username
        params[ParamKey.X_APP_SESSION] = sessionToken
        return params
    }
}

/*
 * Describes the login as a generic API request: the method type picks the session call and the
 * parameters carry the credentials.
 */
package unnamed

/**
 * A login: the session that the server makes for the login and password.
 */
class AuthRequest(private val params: AuthParams) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_SESSION

    /**
     * A new map is built on each read, and both keys are always present.
     */
    override val parameters: Map<ParamKey, String?>
        get() = mapOf(ParamKey.LOGIN to params.login, ParamKey.PASSWORD to params.password)
}

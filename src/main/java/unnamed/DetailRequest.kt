package unnamed

/**
 * Asks whether a user with the login is registered.
 */
class DetailRequest(private val username: String, private val sessionToken: String) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_USER_DETAIL

    override val parameters: Map<ParamKey, String?>
        get() = mapOf(ParamKey.LOGIN to username, ParamKey.X_APP_SESSION to sessionToken)
}

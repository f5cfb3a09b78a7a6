/*
 * Builds the GET_USER_ACCOUNT request: the region id as text and the auth token under X_APP_AUTH.
 */
package unnamed

/**
 * The account of the signed-in user, asked with its auth token.
 */
class UserAccountRequest(private val regionId: Int, private val authToken: String) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_USER_ACCOUNT

    override val parameters: Map<ParamKey, String?>
        get() = mapOf(ParamKey.REGION_ID to regionId.toString(), ParamKey.X_APP_AUTH to authToken)
}

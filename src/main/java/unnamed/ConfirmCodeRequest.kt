/*
 * Sends the login, code and session from SessionCredentials as the POST_CONFIRM_CODE parameters;
 * the map's type allows null values, and they are passed on as they are.
 */
package unnamed

/**
 * Confirms a registered phone with the code that the server sent to it.
 */
class ConfirmCodeRequest(private val credentials: SessionCredentials) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.POST_CONFIRM_CODE

    override val parameters: Map<ParamKey, String?>
        get() = mapOf(
            ParamKey.LOGIN to credentials.username,
            ParamKey.CODE to credentials.code,
            ParamKey.X_APP_SESSION to credentials.xAppSession
        )
}

/*
 * Builds the POST_CHANGE_PASSWORD parameters from four constructor strings, sending the number as
 * LOGIN and the token as X_APP_SESSION; a new map is made on each read.
 */
package unnamed

/**
 * Sets a new password for the number, with the code that the server sent to it.
 */
class ConfirmRegistrationRequest(
    private val number: String,
    private val code: String,
    private val password: String,
    private val token: String
) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.POST_CHANGE_PASSWORD

    override val parameters: Map<ParamKey, String?>
        get() = mapOf(
            ParamKey.LOGIN to number,
            ParamKey.CODE to code,
            ParamKey.PASSWORD to password,
            ParamKey.X_APP_SESSION to token
        )
}

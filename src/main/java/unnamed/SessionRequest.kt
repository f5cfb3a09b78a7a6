/*
 * API request for GET_SESSION that sends no parameters.
 */
package unnamed

class SessionRequest : ApiRequest {
    override val parameters: Map<ParamKey, String?> get() = emptyMap()

    override val type: ApiMethod get() = ApiMethod.GET_SESSION
}

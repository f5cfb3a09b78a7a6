/*
 * Builds the GET_NEW_ANSWERS parameters from the request headers. Region and profile ids are
 * always sent; the auth value is sent only when it is non-empty.
 */
package unnamed

class NewAnswersRequest(private val params: RequestHeaders2) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_NEW_ANSWERS

    /**
     * A new map is built on each access.
     */
    override val parameters: Map<ParamKey, String> get() {
        val map = HashMap<ParamKey, String>()
        map[ParamKey.REGION_ID] = params.regionId
        if (params.xAppAuth.isNotEmpty()) {
            map[ParamKey.X_APP_AUTH] = params.xAppAuth
        }
        map[ParamKey.PROFILE_ID] = params.profileId

        return map
    }
}

package unnamed

class NewAnswersRequest(private val params: RequestHeaders) : ApiRequest {
    override val method: ApiMethod
        get() = ApiMethod.GET_NEW_ANSWERS

    override fun getParameters(): Map<ParamKey, String> {
        val map = HashMap<ParamKey, String>()
        map[ParamKey.REGION_ID] = params.regionId
        // An empty auth token is left out of the parameters entirely.
        if (params.xAppAuth.isNotEmpty()) {
            map[ParamKey.X_APP_AUTH] = params.xAppAuth
        }
        map[ParamKey.PROFILE_ID] = params.profileId

        return map
    }
}

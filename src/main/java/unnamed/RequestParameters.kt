/*
 * Builds the parameters of a DELETE_NEW_ANSWERS request from RequestIds, making a fresh map on
 * each read.
 */
package unnamed

class RequestParameters(
    private val params: RequestIds
) : ApiRequest {

    override val type: ApiMethod = ApiMethod.DELETE_NEW_ANSWERS

    override val parameters: Map<ParamKey, String>
        get() = HashMap<ParamKey, String>().apply {

            put(ParamKey.REGION_ID, params.regionId)
            // An empty xAppAuth leaves its key out entirely.
            if (params.xAppAuth.isNotEmpty()) {
                put(ParamKey.X_APP_AUTH, params.xAppAuth)
            }
            put(ParamKey.PROFILE_ID, params.profileId)
            put(ParamKey.IDS, params.ids)
        }

}

/*
 * Builds the parameters of a delete-new-answers call from the ids holder.
 */
package unnamed

/**
 * Deletes the given new answers of a profile, which marks them read.
 */
class MarkReadRequest(private val params: RequestIds) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.DELETE_NEW_ANSWERS

    /**
     * A new map is built on each read of the property.
     */
    override val parameters: Map<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()
            map[ParamKey.REGION_ID] = params.regionId
            map[ParamKey.PROFILE_ID] = params.profileId
            map[ParamKey.IDS] = params.ids
            // An empty auth token leaves the key out rather than sending an empty value.
            if (params.xAppAuth.isNotEmpty()) {
                map[ParamKey.X_APP_AUTH] = params.xAppAuth
            }
            return map
        }
}

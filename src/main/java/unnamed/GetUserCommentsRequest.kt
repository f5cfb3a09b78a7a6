/*
 * Builds the user comments API request, turning the params into a new parameter map on every read.
 */
package unnamed

class GetUserCommentsRequest(private val params: GetUserCommentsParams) : ApiRequest {
    override val type: ApiMethod = ApiMethod.GET_USER_COMMENTS
    override val parameters: Map<ParamKey, String>
        get() = hashMapOf<ParamKey, String>().also {
            // A region id of "0" is left out of the map entirely, while every other field is
            // always sent.
            if (params.regionId != "0")
                it[ParamKey.REGION_ID] = params.regionId
            it[ParamKey.PROFILE_ID] = params.profileId
            it[ParamKey.X_APP_AUTH] = params.xAppAuth
            it[ParamKey.PAGE] = params.page
            it[ParamKey.PAGE_SIZE] = params.pageSize
        }
}

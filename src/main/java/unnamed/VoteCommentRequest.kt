/*
 * Turns a comment vote into the parameter map of a PUT_COMMENT_VOTES call.
 */
package unnamed

class VoteCommentRequest(private val params: VoteCommentParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.PUT_COMMENT_VOTES

    /**
     * Builds a new map on each read.
     */
    override val parameters: Map<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()
            // A region id of "0" is left out of the request.
            if (params.regionId != "0") {
                map[ParamKey.REGION_ID] = params.regionId
            }
            map[ParamKey.RECORD_ID] = params.recordId
            map[ParamKey.COMMENT_ID] = params.commentId
            map[ParamKey.VOTE] = params.vote
            // An empty user region is left out as well.
            if (params.userRegion.isNotEmpty()) {
                map[ParamKey.USER_REGION] = params.userRegion
            }
            map[ParamKey.X_APP_AUTH] = params.xAppAuth
            return map
        }
}

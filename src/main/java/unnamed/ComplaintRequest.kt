/*
 * Maps ComplaintParams onto the POST_COMMENT_COMPLAINT parameters, building the map anew on each
 * read.
 */
package unnamed

class ComplaintRequest(private val params: ComplaintParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.POST_COMMENT_COMPLAINT

    override val parameters: Map<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()
            // headerId is sent under REGION_ID: "0" sends no region, while "12" sends
            // REGION_ID=12.
            if (params.headerId != "0") {
                map[ParamKey.REGION_ID] = params.headerId
            }
            map[ParamKey.RECORD_ID] = params.rootId
            map[ParamKey.COMMENT_ID] = params.commentId
            map[ParamKey.VOTE] = params.vote
            map[ParamKey.TEXT] = params.comment
            // The token, session and device id are sent even when empty, unlike
            // CommentsPageRequest, which drops an empty token.
            map[ParamKey.X_APP_AUTH] = params.xAuthToken
            map[ParamKey.X_APP_SESSION] = params.sessionId
            map[ParamKey.X_APP_DEVICE_ID] = params.deviceId
            return map
        }
}

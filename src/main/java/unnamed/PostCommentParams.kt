/*
 * Builds the request for posting a comment, rebuilding the parameter map from the wrapped data on
 * every read.
 */
package unnamed

class PostCommentParams(private val params: PostCommentData) : ApiRequest {

    override val type: ApiMethod get() {
        return ApiMethod.POST_SEND_COMMENT
    }

    override val parameters: Map<ParamKey, String> get() {
        return HashMap<ParamKey, String>().apply {
            // Zero region, parent and user region values and an empty auth token are left out of
            // the map, while record id, text and nick are always sent.
            if (params.regionId != 0) {
                put(ParamKey.REGION_ID, params.regionId.toString())
            }
            put(ParamKey.RECORD_ID, params.recordId.toString())
            put(ParamKey.TEXT, params.text)
            if (params.parentId != 0L) {
                put(ParamKey.PARENT_ID, params.parentId.toString())
            }
            if (params.userRegion != 0) {
                put(ParamKey.USER_REGION, params.userRegion.toString())
            }
            if(params.authToken.isNotEmpty()) {
                put(ParamKey.X_APP_AUTH, params.authToken)
            }
            put(ParamKey.NICK, params.nick)
        }
    }
}

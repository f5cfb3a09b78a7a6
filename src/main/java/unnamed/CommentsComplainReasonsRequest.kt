/*
 * Builds the GET_COMMENTS_COMPLAIN_REASONS request, rebuilding its parameter map from
 * CommentsParams on every read.
 */
package unnamed

import java.util.HashMap

class CommentsComplainReasonsRequest (private val params: CommentsParams) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_COMMENTS_COMPLAIN_REASONS

    override val parameters: MutableMap<ParamKey, String> get() {
        val map = HashMap<ParamKey, String>()
        // A region id of "0" is left out, so the map can be empty.
        if(params.regionId != "0"){
            map[ParamKey.REGION_ID] = params.regionId
        }
        return map
    }
}

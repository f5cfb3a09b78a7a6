/*
 * Builds the query parameters for a polls GET request from the request data.
 */
package unnamed

import java.util.HashMap

class PollsRequest(private val params: PollsRequestData): ApiRequest {
    override val requestType: ApiMethod
        get() = ApiMethod.GET_POLLS

    override val parameters: Map<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()
            // A regionId of 0 and an empty xAppAuth are left out, while recordId is always sent,
            // so the map holds one to three entries.
            if (params.regionId != 0) {
                map[ParamKey.REGION_ID] = params.regionId.toString()
            }
            if (params.xAppAuth.isNotEmpty()) {
                map[ParamKey.X_APP_AUTH] = params.xAppAuth
            }
            map[ParamKey.RECORD_ID] = params.recordId.toString()
            return map
        }
}

/*
 * Builds the parameter map for the PUT_HITS method from RequestParams, making a new map on each
 * read.
 */
package unnamed

import java.util.HashMap

class PutHitsParameters(private val params: RequestParams) : ApiRequest {
    override val type: ApiMethod = ApiMethod.PUT_HITS

    override val parameters: Map<ParamKey, String> get() {
        val result = HashMap<ParamKey, String>()
        // A regionId of 0 leaves REGION_ID out; the other three keys are always set.
        if (params.regionId != 0) {
            result[ParamKey.REGION_ID] = params.regionId.toString()
        }
        result[ParamKey.RECORD_ID] = params.recordId.toString()
        result[ParamKey.VIEWS_TYPE] = params.viewsType
        result[ParamKey.X_APP_SESSION] = params.xAppSession
        return result
    }
}

/*
 * Builds the query parameters for a new-comments API call from search parameters, making a fresh
 * map on each read of the parameters property.
 */
package unnamed

import java.util.HashMap

class NewCommentsRequest(private val params: SearchParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_NEW_COMMENTS

    override val parameters: MutableMap<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()
            // A region id of "0" leaves the region key out entirely; the other four keys are
            // always set.
            if (params.regionId != "0") {
                map[ParamKey.REGION_ID] = params.regionId
            }

            map[ParamKey.RECORD_ID] = params.recordId
            map[ParamKey.X_APP_AUTH] = params.xAppAuth
            map[ParamKey.SEARCH_DATE] = params.searchDate
            map[ParamKey.LIMIT] = params.limit

            return map
        }
}

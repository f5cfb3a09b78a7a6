/*
 * Turns CommentsPageParams into the GET_COMMENTS parameter map, building a new HashMap on every
 * read of parameters.
 */
package unnamed

class CommentsPageRequest(private val params: CommentsPageParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_COMMENTS

    /**
     * A region of "0" and an empty token are left out.
     */
    override val parameters: Map<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()
            if (params.regionId != "0") {
                map[ParamKey.REGION_ID] = params.regionId
            }
            // Record, page, size and sort are always sent, exactly as the strings were given.
            map[ParamKey.RECORD_ID] = params.recordId
            map[ParamKey.PAGE] = params.page
            map[ParamKey.PAGE_SIZE] = params.pageSize
            map[ParamKey.SORT] = params.sort
            if (params.xAppAuth.isNotEmpty()) {
                map[ParamKey.X_APP_AUTH] = params.xAppAuth
            }
            return map
        }
}

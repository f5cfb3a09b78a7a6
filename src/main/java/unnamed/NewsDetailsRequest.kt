/*
 * Builds a GET_RECORD request from whichever of the id and the URL is set, adding the region when
 * there is one.
 */
package unnamed

/**
 * One article, by its record id or, without one, by its url; sourceId is its region.
 */
class NewsDetailsRequest(
    private val url: String?,
    private val newsId: Long?,
    private val sourceId: Int
) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_RECORD

    override val parameters: Map<ParamKey, String>
        get() {
            // A HashMap, so only the keys that apply are present.
            val map = HashMap<ParamKey, String>()
            // The id wins when both are set, and a null id with a null or empty URL sends no
            // record key at all. For example, id 42 with region 5 gives RECORD_ID=42 and
            // REGION_ID=5.
            if (newsId != null) {
                map[ParamKey.RECORD_ID] = newsId.toString()
            } else if (!url.isNullOrEmpty()) {
                map[ParamKey.URL] = url
            }
            // Zero means no region, so the stored one is used.
            if (sourceId != 0) {
                map[ParamKey.REGION_ID] = sourceId.toString()
            }
            return map
        }
}

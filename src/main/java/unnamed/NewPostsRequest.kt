/*
 * Builds a GET_POSTS request. The record id and the last shown time are sent as decimal strings:
 * 42 and 1000 become "42" and "1000".
 */
package unnamed

/**
 * The posts of an article's online translation since a given time.
 */
class NewPostsRequest(
    private val newsId: Long,
    private val timestamp: Long
) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_POSTS

    override val parameters: Map<ParamKey, String>
        get() = mapOf(ParamKey.RECORD_ID to newsId.toString(), ParamKey.LAST_TIME to timestamp.toString())
}

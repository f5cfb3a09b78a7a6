/*
 * A GET_POLLS request for an article's poll results. It sends only the record id from PollParams
 * and the auth value.
 */
package unnamed

/**
 * The results of every poll of an article, keyed by poll id.
 */
class PollResultsRequest(private val params: PollResultsParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_POLLS

    override val parameters: Map<ParamKey, String>
        get() = mapOf(ParamKey.RECORD_ID to params.pollParams.id.toString(), ParamKey.X_APP_AUTH to params.appId)
}

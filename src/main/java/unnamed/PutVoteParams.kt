/*
 * Builds the article vote request, rebuilding its parameter map from the wrapped VoteData on every
 * read.
 */
package unnamed

class PutVoteParams(private val params: VoteData) : ApiRequest {

    override val type: ApiMethod get() {
        return ApiMethod.PUT_ARTICLE_VOTES
    }

    override val parameters: Map<ParamKey, String> get() {
        return HashMap<ParamKey, String>().apply {
            // Region id is left out when zero and the auth token when empty, while session, device
            // id and vote are always included.
            if (params.regionId != 0) {
                put(ParamKey.REGION_ID, params.regionId.toString())
            }
            put(ParamKey.RECORD_ID, params.recordId.toString())
            if(params.authToken.isNotEmpty()) {
                put(ParamKey.X_APP_AUTH, params.authToken)
            }
            put(ParamKey.X_APP_SESSION, params.sessionId)
            put(ParamKey.X_APP_DEVICE_ID, params.deviceId)
            put(ParamKey.VOTE, params.vote)
        }
    }
}

/*
 * Builds the image poll's GET_POLLS request from RequestHeaders. It sends the article and poll ids
 * as text, plus the auth, session and device values.
 */
package unnamed

/**
 * The image poll of an article, with the user's auth, session and device, so that the answer says
 * which images the user voted for.
 */
class PollImagesRequest(private val headers: RequestHeaders) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_POLLS

    /**
     * Built again on every read, from the values the headers object holds at that moment.
     */
    override val parameters: Map<ParamKey, String>
        get() = mapOf(
            ParamKey.RECORD_ID to headers.serverId.toString(),
            ParamKey.POLL_ID to headers.pollId.toString(),
            ParamKey.X_APP_AUTH to headers.xAppAuth,
            ParamKey.X_APP_SESSION to headers.xAppSession,
            ParamKey.X_APP_DEVICE_ID to headers.xAppDeviceId
        )
}

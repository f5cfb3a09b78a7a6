/*
 * Turns a MistakeParams and a session key into the parameters of a POST_SEND_MISTAKE request.
 */
package unnamed

/**
 * Sends a mistake report as a form, under the session of the sender.
 */
class MistakeRequest(
    private val params: MistakeParams,
    private val sessionKey: String
) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.POST_SEND_MISTAKE

    /**
     * Every key is always sent, empty strings included. The comment goes under DESCRIPTION, the
     * link under URL, and the news id under ENTITY as a decimal string. The map is rebuilt on
     * every read.
     */
    override val parameters: Map<ParamKey, String>
        get() = mapOf(
            ParamKey.X_APP_SESSION to sessionKey,
            ParamKey.TYPE to params.type.value,
            ParamKey.TEXT to params.text,
            ParamKey.PREV to params.prev,
            ParamKey.NEXT to params.next,
            ParamKey.DESCRIPTION to params.comment,
            ParamKey.URL to params.link,
            ParamKey.TITLE to params.title,
            ParamKey.ENTITY to params.newsId.toString()
        )
}

/*
 * Builds the request for posting poll answers. The POST body holds one ANSWER pair per entry of
 * params.answer, in list order; for example, answers 3 and 5 give two pairs, "3" and "5". The
 * parameter map is rebuilt on each read from the same params.
 */
package unnamed

class PollPostRequest internal constructor(private val params: PollAnswerRequest) : ActionData {

    override val apiMethod: ApiMethod
        get() = ApiMethod.POST_POLLS

    override fun getPostParams(): List<Pair2<ParamKey, String>> {
        val list: MutableList<Pair2<ParamKey, String>> = ArrayList()
        for (answer in params.answer) {
            list.add(Pair2(ParamKey.ANSWER, answer.toString()))
        }
        return list
    }

    override val parameters: Map<ParamKey, String>
        get() = HashMap<ParamKey, String>().apply {
            // A questionId of 0 is left out; any other value is sent under the REGION_ID key.
            if (params.questionId != 0) {
                put(ParamKey.REGION_ID, params.questionId.toString())
            }
            put(ParamKey.RECORD_ID, params.timestamp.toString())
            put(ParamKey.POLL_ID, params.pollId)
            // An empty session string is omitted rather than sent as an empty header value.
            if (params.xAppSession.isNotEmpty()) {
                put(ParamKey.X_APP_AUTH, params.xAppSession)
            }
        }
}

package unnamed

/**
 * The digest of one rubric; templateUrl names the rubric.
 */
class DigestRequest(
    private val templateUrl: String,
    private val isSaved: Boolean
) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_DIGEST

    override val parameters: Map<ParamKey, String>
        get() = if (templateUrl.isNotEmpty()) mapOf(ParamKey.RUBRIC to templateUrl) else emptyMap()
}

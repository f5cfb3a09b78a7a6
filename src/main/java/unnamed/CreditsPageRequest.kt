package unnamed

/**
 * Requests the static page named "credits".
 */
class CreditsPageRequest : ApiRequest {
    override fun getType(): ApiMethod {
        return ApiMethod.GET_STATIC_PAGE
    }

    override fun getParameters(): Map<ParamKey, String?> {
        val hashMap: MutableMap<ParamKey, String?> =
            HashMap<ParamKey, String?>()
        // The NAME parameter picks which static page the server returns.
        hashMap.put(ParamKey.NAME, "credits")

        return hashMap
    }

}

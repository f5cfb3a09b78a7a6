/*
 * A GET_STATIC_PAGE API request whose single parameter is NAME set to "credits"; each read of
 * parameters builds a new map.
 */
package unnamed

class CreditsPageRequest : ApiRequest {
    override val type: ApiMethod get() {
        return ApiMethod.GET_STATIC_PAGE
    }

    override val parameters: Map<ParamKey, String?> get() {
        val hashMap: MutableMap<ParamKey, String?> =
            HashMap<ParamKey, String?>()
        hashMap.put(ParamKey.NAME, "credits")

        return hashMap
    }

}

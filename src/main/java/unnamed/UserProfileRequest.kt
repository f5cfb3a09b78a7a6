/*
 * Describes the GET_USER_PROFILE API call, which sends the region id as a string along with the
 * profile id and auth token.
 */
package unnamed

class UserProfileRequest(
    private val regionId: Int,
    private val profileId: String,
    private val authToken: String
) : ApiRequest {

    override val type: ApiMethod get() = ApiMethod.GET_USER_PROFILE

    override val parameters: Map<ParamKey, String> get() {
        // A new HashMap is built on every read of parameters, so callers may modify the map they
        // get.
        return HashMap<ParamKey, String>().apply {
            put(ParamKey.REGION_ID, regionId.toString())
            put(ParamKey.PROFILE_ID, profileId)
            put(
                ParamKey.X_APP_AUTH,
                authToken
            )
        }
    }
}

/*
 * Builds the GET_USER_BAN request from a UserBanData holder, sending its region, user id and auth
 * token as given, without conversion.
 */
package unnamed

/**
 * The ban state of a user, asked with the auth token of the signed-in one.
 */
class UserBanRequest(private val data: UserBanData) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_USER_BAN

    override val parameters: Map<ParamKey, String?>
        get() = mapOf(ParamKey.REGION_ID to data.regionId, ParamKey.PROFILE_ID to data.userId, ParamKey.X_APP_AUTH to data.authToken)
}

class UserBanData(val authToken: String, val regionId: String, val userId: String)

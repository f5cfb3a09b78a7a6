package unnamed

/**
 * Posts the edited profile fields; the avatar file, when there is one, is sent apart as a part.
 */
class EditProfileRequest(private val data: ProfileData) : ActionData {
    override val apiMethod: ApiMethod get() = ApiMethod.POST_EDIT_PROFILE

    override val parameters: Map<ParamKey, String>
        get() = mapOf(
            ParamKey.PROFILE_ID to data.profileId, ParamKey.NICK to data.nick, ParamKey.AVATAR to data.avatar,
            ParamKey.SEX to data.sex, ParamKey.BIRTHDAY to data.birthday, ParamKey.ABOUT to data.about,
            ParamKey.X_APP_AUTH to data.xAppAuth, ParamKey.REGION_ID to data.regionId
        )

    override fun getPostParams(): List<Pair2<ParamKey, String>> = emptyList()
}

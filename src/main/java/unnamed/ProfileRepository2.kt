package unnamed

import java.util.Locale
import unnamed.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ProfileRepository2(
    private val profileApiService: ProfileApi,
    private val requestFacade: ResultResolver,
    private val tokenAccessFacade: TokenAccessFacade
) : ProfileRepository {

    override fun updateUserProfile(
            userProfile: UserProfile,
            avatarWorkId: Int,
            sessionId: String?
    ): Single<UserProfile> {
        // The auth token is fetched first because the signed form needs it.
        return tokenAccessFacade.getAuthToken().flatMap { userAuthToken ->
            val sex = userProfile.sex.toString().lowercase(Locale.getDefault())
            val formData = EditProfileData(
                userProfile.userId.toString(),
                userProfile.name,
                userProfile.birthday,
                sessionId,
                sex,
                userProfile.about,
                userProfile.avatarUrl,
                userAuthToken.token,
                avatarWorkId.toString()
            )
            requestFacade.resolveFrom(EditProfileRequest(formData))
        }.flatMap { form ->
            if (form.files.isEmpty()) {
                profileApiService.updateProfile(
                    form.toString(),
                    form.headers,
                    form.params
                )
            } else {
                profileApiService.updateProfileWithAvatar(
                    form.toString(),
                    form.headers,
                    createMultipartBody(form.files, form.params)
                )
            }
        }.map(ProfileBoundMapper).applySchedulers()
    }

    override fun isUserBanned(userId: String, authToken: String, avatarWorkId: Int): Single<Boolean> {
        return requestFacade.resolveTo(
            UserBanRequest(
                UserBanData(authToken, avatarWorkId.toString(), userId)
            )
        ).flatMap { form ->
            profileApiService.getUserBan(
                form.toString(),
                form.headers,
                form.params
            )
        }.map(UserBanMapper)
    }

    override fun getUserAccount(authToken: String, avatarWorkId: Int): Single<Account> {
        return requestFacade.resolveTo(
            UserAccountRequest(
                avatarWorkId,
                authToken
            )
        ).flatMap { form ->
            profileApiService.getUserAccount(
                form.toString(),
                form.headers
            )
        }.map(AccountMapper).applySchedulers()
    }

    override fun getUserProfile(userId: String, authToken: String, avatarWorkId: Int): Single<UserProfile> {
        return requestFacade.resolveTo(
            UserProfileRequest(
                avatarWorkId,
                userId,
                authToken
            )
        ).flatMap { form ->
            profileApiService.getUserProfile(
                form.toString(),
                form.headers
            )
        }.map(ProfileEntityMapper)
    }

    /**
     * Every param becomes a form part; only the first file is attached and it is always sent as
     * JPEG named newAvatarFile.jpg.
     */
    private fun createMultipartBody(files: List<Pair<String, String>>, params: Map<String, String>): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.entries.forEach { (key, value) ->
            builder.addFormDataPart(key, value)
        }
        if (files.isNotEmpty()) {
            // If the media type cannot be parsed, the body is sent with params only and no file.
            val mediaType = "image/jpeg".toMediaTypeOrNull() ?: return builder.build()
            if (files.isNotEmpty()) {
                val path = files[0].second
                // The file is read when the body is written, not here, so a missing path fails
                // during the request.
                val body = File(path).asRequestBody(mediaType)
                builder.addFormDataPart(files[0].first, "newAvatarFile.jpg", body)
            }
        }
        return builder.build()
    }
}

/*
 * Calls the profile API to update, read and ban-check users. Each call first turns a typed request
 * into a resolved form through ResultResolver, then calls ProfileApi with that form's string, its
 * headers, and its fields or query parameters. Responses are converted by the mapper objects.
 * updateUserProfile and getUserAccount also pass through recoverUnauthorized, while the other two
 * calls do not. updateUserProfile first fetches credentials from AuthRepository3, then chooses
 * between a plain form post and a multipart post that carries an avatar file.
 */
package unnamed

import java.util.Locale
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ProfileRepository2(
    private val profileApiService: ProfileApi,
    private val requestFacade: ResultResolver,
    private val tokenAccessFacade: AuthRepository3
) : UserProvider {

    override fun updateUserProfile(
            userProfile: UserProfile,
            avatarWorkId: Int,
            sessionId: String?
    ): Single<UserProfile> {
        // Credentials come first because the form carries the token in xAppAuth.
        return tokenAccessFacade.getCredentials().flatMap { userAuthToken ->
            val sex = userProfile.sex.toString().lowercase(Locale.getDefault())
            // sessionId becomes contact, and avatarWorkId becomes regionId in the form.
            val formData = ProfileData(
                profileId = userProfile.userId.toString(),
                nick = userProfile.name,
                birthday = userProfile.birthday,
                contact = sessionId,
                sex = sex,
                about = userProfile.about,
                avatar = userProfile.avatarUrl,
                xAppAuth = userAuthToken.token,
                regionId = avatarWorkId.toString()
            )
            requestFacade.resolveFrom(EditProfileRequest(formData))
                .map { form -> form to listOfNotNull(formData.contact?.takeIf { it.isNotEmpty() }?.let { "avatar" to it }) }
        }.flatMap { (form, files) ->
            if (files.isEmpty()) {
                profileApiService.updateProfile(
                    form.toString(),
                    form.headers(),
                    form.fields()
                )
            } else {
                profileApiService.updateProfileWithAvatar(
                    form.toString(),
                    form.headers(),
                    createMultipartBody(files, form.fields())
                )
            }
        }.map(ProfileBoundMapper::invoke).recoverUnauthorized()
    }

    /**
     * Sends the ban data as query parameters. No recoverUnauthorized is applied here, so errors
     * pass straight through.
     */
    override fun isUserBanned(userId: String, authToken: String, avatarWorkId: Int): Single<Boolean> {
        return requestFacade.resolveTo(
            UserBanRequest(
                UserBanData(authToken, avatarWorkId.toString(), userId)
            )
        ).flatMap { form ->
            profileApiService.getUserBan(
                form.toString(),
                form.headers(),
                form.queryParams()
            )
        }.map(UserBanMapper::invoke)
    }

    override fun getUserAccount(authToken: String, avatarWorkId: Int): Single<UserAccount> {
        return requestFacade.resolveTo(
            UserAccountRequest(
                avatarWorkId,
                authToken
            )
        ).flatMap { form ->
            profileApiService.getUserAccount(
                form.toString(),
                form.headers()
            )
        }.map(AccountMapper::invoke).recoverUnauthorized()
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
                form.headers()
            )
        }.map(ProfileEntityMapper::invoke)
    }

    /**
     * Every param becomes a text form part. Only the first file pair is attached, as a JPEG named
     * newAvatarFile.jpg under the pair's first value. If the media type cannot be parsed, the body
     * is built without the file.
     */
    private fun createMultipartBody(files: List<Pair<String, String>>, params: Map<String, String>): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.entries.forEach { (key, value) ->
            builder.addFormDataPart(key, value)
        }
        if (files.isNotEmpty()) {
            val mediaType = "image/jpeg".toMediaTypeOrNull() ?: return builder.build()
            if (files.isNotEmpty()) {
                val path = files[0].second
                val body = File(path).asRequestBody(mediaType)
                builder.addFormDataPart(files[0].first, "newAvatarFile.jpg", body)
            }
        }
        return builder.build()
    }
}

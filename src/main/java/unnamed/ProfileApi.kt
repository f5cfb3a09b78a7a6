/*
 * A Retrofit interface for profile calls. Every method takes an absolute URL through @Url, which
 * overrides the base URL, and returns an Rx Single of the parsed response.
 */
package unnamed

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.fenroria.news.lib.authorization.data.response.UserAccountResponse
import ru.fenroria.news.lib.authorization.data.response.UserBanResponse
import ru.fenroria.news.lib.authorization.data.response.UserProfileResponse

/**
 * The profile calls; each takes the full URL and the headers, query or form fields of a resolved
 * request.
 */
interface ProfileApi {

    /**
     * Sends the fields as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST
    fun updateProfile(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Single<UserProfileResponse>

    /**
     * Sends a prebuilt multipart body in place of form fields; the caller builds the parts.
     */
    @POST
    fun updateProfileWithAvatar(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: MultipartBody): Single<UserProfileResponse>

    /**
     * The entries of the query map are appended to the URL as query parameters.
     */
    @GET
    fun getUserBan(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Single<UserBanResponse>

    @GET
    fun getUserAccount(@Url url: String, @HeaderMap headers: Map<String, String>): Single<UserAccountResponse>

    @GET
    fun getUserProfile(@Url url: String, @HeaderMap headers: Map<String, String>): Single<UserProfileResponse>
}

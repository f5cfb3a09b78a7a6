/*
 * Retrofit calls that post a support report to a full URL passed with each call, along with
 * headers the caller supplies.
 */
package unnamed

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import ru.fenroria.news.lib.support.data.response.SupportResponse

/**
 * Posts a support report to the URL the config gives: as a form, or as a multipart body with photos.
 */
interface SupportApiService {
    /**
     * Sends the fields URL-encoded in the request body.
     */
    @FormUrlEncoded
    @POST
    fun sendWithoutAttachments(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Single<SupportResponse>

    /**
     * Sends the multipart body that the caller builds, as is.
     */
    @POST
    fun sendMultipart(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: MultipartBody): Single<SupportResponse>
}

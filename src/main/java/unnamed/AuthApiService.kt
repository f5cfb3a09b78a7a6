/*
 * Each call takes its whole address from @Url, so the address is passed in per request and the
 * headers come from the map. GETs carry query maps, and the form POSTs send their fields
 * url-encoded in the body. Every call returns an RxJava Single that emits the parsed response once
 * or fails.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse
import ru.fenroria.news.lib.authorization.data.response.RulesResponseObject
import ru.fenroria.news.lib.authorization.data.response.SessionResponse

/**
 * The authorization calls; each takes the full URL and the headers, query or form fields of a
 * request built from the config.
 */
interface AuthApiService {

    @GET
    fun authenticate(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Single<AuthResponse>

    /**
     * fetchRules and fetchSession take headers only, with no query.
     */
    @GET
    fun fetchRules(@Url url: String, @HeaderMap headers: Map<String, String>): Single<RulesResponseObject>

    @GET
    fun fetchDetail(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Single<DetailResponse>

    @FormUrlEncoded
    @POST
    fun register(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Single<RegisterResponse>

    @FormUrlEncoded
    @POST
    fun restore(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Single<RestoreResponse>

    @GET
    fun fetchSession(@Url url: String, @HeaderMap headers: Map<String, String>): Single<SessionResponse>

    /**
     * confirmRegistration yields a DetailResponse while confirmCode yields a RegisterResponse, so
     * the two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST
    fun confirmRegistration(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Single<DetailResponse>

    @FormUrlEncoded
    @POST
    fun confirmCode(@Url url: String, @HeaderMap headers: Map<String, String>, @FieldMap fields: Map<String, String>): Single<RegisterResponse>
}

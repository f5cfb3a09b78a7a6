/*
 * Retrofit interface for the comments backend. No method has a relative path: the full endpoint
 * arrives through @Url, which replaces the base URL, @QueryMap entries become query parameters,
 * and @HeaderMap entries become request headers, so callers must supply all three for every call.
 * Writes use form encoding, with @FieldMap entries as the body. Each response is turned into its
 * declared type by the converter that the Retrofit instance was built with.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.fenroria.news.lib.comments.data.response.CommentComplaintResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentDataResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsComplaintReasonsResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsResponseObject
import ru.fenroria.news.lib.comments.data.response.CommentsRulesResponseObject
import ru.fenroria.news.lib.comments.data.response.CountNewAnswersObject
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject
import ru.fenroria.news.lib.comments.data.response.NewCommentsResponseObject
import ru.fenroria.news.lib.comments.data.response.UserCommentResponseObject

/**
 * The comments calls; each takes the full URL and the query and header values of a resolved request.
 */
interface CommentsApiService {

    /**
     * Fetches a comments page, which the configured converter parses into CommentsResponseObject.
     */
    @GET
    fun getComments(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<CommentsResponseObject>

    @GET
    fun getNewComments(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<NewCommentsResponseObject>

    @FormUrlEncoded
    @POST
    fun postComment(
        @Url url: String,
        @QueryMap queryParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>,
        @FieldMap formParams: Map<String, String>
    ): Single<Any>

    /**
     * A PUT with no body parameter, so Retrofit sends an empty body and the vote has to travel in
     * the URL, query or headers.
     */
    @PUT
    fun putCommentVotes(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<CommentDataResponseObject>

    /**
     * Sends the complaint's fields as a form body, and the response is parsed into a complaint
     * result object.
     */
    @FormUrlEncoded
    @POST
    fun complainComment(
        @Url url: String,
        @QueryMap queryParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>,
        @FieldMap formParams: Map<String, String>
    ): Single<CommentComplaintResponseObject>

    @GET
    fun getComplaintReasons(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<CommentsComplaintReasonsResponseObject>

    @GET
    fun getRules(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<CommentsRulesResponseObject>

    @GET
    fun getNewAnswersCount(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<CountNewAnswersObject>

    @GET
    fun getNewAnswers(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<NewAnswersObject>

    /**
     * A DELETE with no body; which answers are marked read is carried entirely by the URL, query
     * and headers.
     */
    @DELETE
    fun markRead(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<Any>

    @GET
    fun getUserComments(@Url url: String, @QueryMap queryParams: Map<String, String>, @HeaderMap headers: Map<String, String>): Single<UserCommentResponseObject>
}

/*
 * Retrofit interface for a news backend. Each call takes its URL at run time through @Url and
 * returns an RxJava Single of the parsed response. Parameters travel in one of three ways: query
 * maps for list, detail, story and some write calls; header maps for hits, votes, polls and
 * mistakes; and form fields or a multipart body on some POSTs. How response classes are parsed
 * depends on the converter the Retrofit instance is built with.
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
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url
import ru.fenroria.news.lib.news.data.response.ArticleVotesResponse
import ru.fenroria.news.lib.news.data.response.DigestResponse
import ru.fenroria.news.lib.news.data.response.ListResponse
import ru.fenroria.news.lib.news.data.response.MenuResponse
import ru.fenroria.news.lib.news.data.response.MistakeResponse
import ru.fenroria.news.lib.news.data.response.NewPostsResponse
import ru.fenroria.news.lib.news.data.response.NewsDetailsResponse
import ru.fenroria.news.lib.news.data.response.PollImagesResponse
import ru.fenroria.news.lib.news.data.response.PollResultResponse
import ru.fenroria.news.lib.news.data.response.StatusResponse
import ru.fenroria.news.lib.news.data.response.StoriesResponse

interface NewsApiService {

    @GET
    fun getNewsList(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<ListResponse>

    @GET
    fun getDigest(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<DigestResponse>

    @GET
    fun getNewsDetails(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<NewsDetailsResponse>

    @GET
    fun getNewPosts(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<NewPostsResponse>

    @GET
    fun getMenu(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<MenuResponse>

    /**
     * PUT with no body: the parameters go in the headers.
     */
    @PUT
    fun putHits(@Url url: String, @HeaderMap headers: Map<String, String>): Single<StatusResponse>

    /**
     * Form fields go in the request body, and the headers map still goes in the headers.
     */
    @FormUrlEncoded
    @POST
    fun sendMistake(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @FieldMap formParams: Map<String, String>
    ): Single<MistakeResponse>

    /**
     * A GET whose parameters go in headers, not in the query string.
     */
    @GET
    fun getArticleVotes(@Url url: String, @HeaderMap headers: Map<String, String>): Single<ArticleVotesResponse>

    /**
     * PUT with no body: the vote details travel in the headers, and the reply carries the updated
     * votes.
     */
    @PUT
    fun sendArticleVote(@Url url: String, @HeaderMap headers: Map<String, String>): Single<ArticleVotesResponse>

    /**
     * The reply is a map with a string key for each poll result.
     */
    @GET
    fun getPollResults(@Url url: String, @HeaderMap headers: Map<String, String>)
            : Single<Map<String, PollResultResponse>>

    /**
     * Despite the name, this call is a POST with a multipart body alongside the headers.
     */
    @POST
    fun getPollResult(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: MultipartBody
    ): Single<PollResultResponse>

    /**
     * Another header-parameter read, like the vote and poll-result calls.
     */
    @GET
    fun getPollImages(@Url url: String, @HeaderMap headers: Map<String, String>): Single<PollImagesResponse>

    /**
     * POST with no body: the parameters go in the query string.
     */
    @POST
    fun submitPollImages(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<PollImagesResponse>


    /**
     * Story reads use query parameters, unlike the header-based poll and vote calls.
     */
    @GET
    fun getStories(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<StoriesResponse>

    /**
     * PUT with no body: the reaction goes in the query.
     */
    @PUT
    fun putStoryReaction(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<StatusResponse>
}

package unnamed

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

interface NewsApiService {

    @GET
    fun loadList(@Url url: String, @Header("Accept") contentType: String): Single<ListResponse>

    @GET
    fun loadDigest(@Url url: String, @Header("Accept") contentType: String): Single<DigestResponse>

    @GET
    fun loadNewsDetails(@Url url: String, @Header("Accept") contentType: String): Single<NewsDetailsResponse>

    @GET
    fun loadNewPosts(@Url url: String, @Header("Accept") contentType: String): Single<NewPostsResponse>

    @GET
    fun loadMenu(@Url url: String, @Header("Accept") contentType: String): Single<MenuResponse>

    /**
     * POST with no body: all parameters go in the query string.
     */
    @POST
    fun submitStatus(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<StatusResponse>

    /**
     * Form fields go in the request body, and the query map still goes in the URL.
     */
    @FormUrlEncoded
    @PUT
    fun sendMistake(
            @Url url: String,
            @QueryMap queryParams: Map<String, String>,
            @FieldMap formParams: Map<String, String>
    ): Single<MistakeResponse>

    @GET
    fun loadArticleVotes(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<ArticleVotesResponse>

    @POST
    fun submitArticleVotes(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<ArticleVotesResponse>

    /**
     * The response is a JSON object decoded as a map of string keys to poll results.
     */
    @GET
    fun loadPollResults(@Url url: String, @QueryMap queryParams: Map<String, String>)
            : Single<Map<String, PollResultResponse>>

    @PUT
    fun submitPollResult(
            @Url url: String,
            @QueryMap queryParams: Map<String, String>,
            @Body body: FormBody
    ): Single<PollResultResponse>

    @GET
    fun loadPollImages(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<PollImagesResponse>

    @POST
    fun submitPollImages(@Url url: String, @QueryMap queryParams: Map<String, String>): Single<PollImagesResponse>

}

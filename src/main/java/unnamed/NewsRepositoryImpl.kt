package unnamed

import coil.ImageLoader
import io.reactivex.Single
import okhttp3.MultipartBody
import ru.fenroria.news.lib.news.data.response.StatusResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.response.mapper.toNewsItem
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/**
 * Network side of NewsProvider. Each method builds a request object through requestFacade, sends
 * it with newsApiService, and maps the response into a stored object or a plain value. Methods
 * that need identity first collect it from tokenAccessFacade.
 */
class NewsRepositoryImpl(
    private val newsApiService: NewsApiService,
    private val requestFacade: ResultResolver,
    private val tokenAccessFacade: TokenAccessFacade,
    private val imageLoader: ImageLoader
) : NewsProvider {
    override fun getMenu(): Single<MenuStoredObject> {
        return requestFacade
            .resolveTo(GetMenuRequest())
            .flatMap { request ->
                newsApiService.getMenu(request.toString(), request.queryParams())
                    .map { response ->
                        response.parse()
                    }
            }

    }

    override fun getSavedToken(): Single<String> {
        return tokenAccessFacade.requestToken()
    }

    override fun getNewsList(
        params: NewsPageParams,
        offset: Int,
        limit: Int
    ): Single<List<NewsDetails>> {
        return requestFacade.resolveTo(
            NewsListRequest(
                NewsListParams(
                    params.rubric,
                    params.tag,
                    params.theme,
                    params.format,
                    offset,
                    limit,
                    params.query
                )
            )
        )
            .flatMap { newsApiService.getNewsList(it.toString(), it.queryParams()) }
            .map { response ->
                val data = response.result?.data
                // A missing result, data block or item list gives an empty list instead of an
                // error. Every item gets the name of the first theme in the response meta, or null
                // when there are no themes.
                data?.data?.map { item ->
                    item.toNewsItem(data.meta?.themes?.firstOrNull()?.name)
                } ?: emptyList()
            }
    }

    override fun getImagesPoll(
        pollId: Long,
        pollType: Int,
        serverId: Long,
        timestamp: Long
    ): Single<ImagesPollStoredObject> {

        // Access data, session token and device id are combined with zipWith, so all three must
        // succeed before the request is built; an error in any of them fails the whole Single.
        // This method takes its token from requestToken(), while the vote and poll image methods
        // use getSessionToken().
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.requestToken()) { accessData, sessionToken ->
                accessData to sessionToken
            }
            .zipWith(tokenAccessFacade.getDeviceId()) { (accessData, sessionToken), deviceId ->
                Triple(accessData, sessionToken, deviceId)
            }
            .flatMap { (accessData, sessionToken, deviceId) ->
                requestFacade.resolveTo(
                    PollImagesRequest(
                        RequestHeaders(
                            pollId,
                            pollType,
                            accessData.xAppAuth,
                            sessionToken,
                            deviceId,
                            serverId,
                            timestamp
                        )
                    )
                )
            }
            .flatMap { newsApiService.getPollImages(it.toString(), it.headers()) }
            .map { it.parse() }
    }

    override fun getNewPosts(newPostsParams: NewPostsParams): Single<NewsPostsStoredObject> {
        return requestFacade.resolveTo(
            NewPostsRequest(
                newsId = newPostsParams.newsId,
                timestamp = newPostsParams.timestamp
            )
        )
            .flatMap { newsApiService.getNewPosts(it.toString(), it.queryParams()) }
            .map { it.parse() }
    }

    override fun getDeltaLoaded(brandId: Int, timeStamp: Long): Single<Long> {
        // Builds and sends the hits request for one session key; both the first attempt and the
        // retry go through here, so they differ only in the key.
        fun requestWithToken(sessionKey: String): Single<StatusResponse> {
            return Single.just(sessionKey)
                .flatMap {
                    requestFacade.resolveTo(
                        PutHitsParameters(
                            RequestParams(
                                regionId = brandId,
                                recordId = timeStamp,
                                viewsType = "mobile",
                                xAppSession = it
                            )
                        )
                    )
                }.flatMap {
                    newsApiService.putHits(it.toString(), it.headers())
                }
        }

        return tokenAccessFacade.getSessionToken()
            .flatMap {
                requestWithToken(it)
            }
            .flatMap {
                // on status "400" retry once with a token from requestToken()
                if (it.status == "400") {
                    tokenAccessFacade.requestToken()
                        .flatMap {
                            requestWithToken(it)
                        }
                } else Single.just(it)
            }
            .map { it.delta }
    }

    override fun sendMistake(params: MistakeParams): Single<Boolean> {
        return tokenAccessFacade.getSessionToken()
            .flatMap {
                requestFacade.resolveTo(MistakeRequest(params, it))
            }
            .flatMap { newsApiService.sendMistake(it.toString(), it.headers(), it.fields()) }
            .map { it.status == 200 }
    }

    override fun getArticleVotes(articleId: Long, voteType: Int): Single<String> {
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionToken ->
                accessData to sessionToken
            }
            .zipWith(tokenAccessFacade.getDeviceId()) { (accessData, sessionToken), deviceId ->
                Triple(accessData.xAppAuth, sessionToken, deviceId)
            }
            .flatMap { (brandId, sessionToken, deviceId) ->
                requestFacade.resolveTo(
                    ArticleVotesRequest(
                        ArticleVoteParams(
                            brandId = brandId,
                            articleId = articleId,
                            voteType = voteType,
                            sessionToken = sessionToken,
                            androidDeviceId = deviceId
                        )
                    )
                )
            }
            .flatMap { newsApiService.getArticleVotes(it.toString(), it.headers()) }
            .map { it.vote ?: "" }
            .onErrorReturn { "" }
    }

    override fun sendArticleVote(articleId: Long, voteType: Int, vote: String): Single<Boolean> {
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionToken ->
                accessData to sessionToken
            }
            .zipWith(tokenAccessFacade.getDeviceId()) { (accessData, sessionToken), deviceId ->
                Triple(accessData.xAppAuth, sessionToken, deviceId)
            }
            .flatMap { (brandId, sessionToken, deviceId) ->
                requestFacade.resolveTo(
                    ArticleVoteRequest(
                        ArticleVoteParams(
                            brandId = brandId,
                            articleId = articleId,
                            voteType = voteType,
                            sessionToken = sessionToken,
                            androidDeviceId = deviceId,
                            vote = vote
                        )
                    )
                )
            }
            .flatMap { newsApiService.sendArticleVote(it.toString(), it.headers()) }
            .map { it.status == 200 }
            .onErrorReturn { false }
    }

    override fun getNewsDetails(
        newsId: Long?,
        url: String,
        sourceId: Int
    ): Single<NewsDetailsStoredObject> {
        return requestFacade
            .resolveTo(
                NewsDetailsRequest(
                    url = url,
                    newsId = newsId,
                    sourceId = sourceId
                )
            )
            .flatMap {
                newsApiService
                    .getNewsDetails(it.toString(), it.queryParams())
                    .map { response ->
                        response.parse()
                    }
            }
    }

    override fun getDigest(
        rubricName: String
    ): Single<ParsedDigestBundle> {
        return requestFacade
            .resolveTo(
                DigestRequest(
                    templateUrl = rubricName,
                    isSaved = false
                )
            )
            .flatMap { newsApiService.getDigest(it.toString(), it.queryParams()) }
            .map { it.parse(rubricName) }
    }

    override fun getPollResult(pollParams: PollData): Single<PollResultStoredObject> {
        return tokenAccessFacade.getAccessData()
            .flatMap { accessData ->
                requestFacade.resolveFrom(
                    PollPostRequest(
                        PollAnswerRequest(
                            questionId = 0,
                            timestamp = pollParams.serverId,
                            answer = pollParams.answers,
                            pollId = pollParams.pollId,
                            xAppSession = accessData.xAppAuth
                        )
                    )
                )
            }
            .flatMap {
                // The poll answer goes out as a multipart form built from the request's fields.
                // The poll id from the input params is handed to parse so the result is kept
                // under that poll.
                newsApiService.getPollResult(it.toString(), it.headers(), it.buildFormBody())
            }
            .map { it.parse(pollParams.pollId) }
    }

    override fun getPollResults(pollParams: PollParams): Single<List<PollResultStoredObject>> {
        // Only the auth value is taken from the access data, and it is sent as appId next to the
        // requested polls.
        return tokenAccessFacade.getAccessData()
            .flatMap { response ->
                Single.just(
                    PollResultsParams(
                        pollParams = pollParams,
                        appId = response.xAppAuth
                    )
                )
                    .flatMap { requestFacade.resolveTo(PollResultsRequest(it)) }
                    .flatMap { newsApiService.getPollResults(it.toString(), it.headers()) }
                    .map {
                        // An empty map gives an empty list. Otherwise each entry is parsed with
                        // its key, and the list follows the map's iteration order.
                        if (it.isNotEmpty()) {
                            it.map {
                                val value = it.value
                                value.parse(it.key)
                            }
                        } else listOf()
                    }
            }
    }

    override fun getPollImages(pollId: Long, pollType: Int, serverId: Long)
            : Single<ImagesPollStoredObject> {
        return tokenAccessFacade.getAccessData()
            .zipWith(tokenAccessFacade.getSessionToken()) { accessData, sessionToken ->
                accessData to sessionToken
            }
            .zipWith(tokenAccessFacade.getDeviceId()) { (accessData, sessionToken), deviceId ->
                Triple(accessData.xAppAuth, sessionToken, deviceId)
            }
            .flatMap { (brandId, sessionToken, deviceId) ->
                requestFacade.resolveTo(
                    PollImagesRequest(
                        RequestHeaders(
                            pollId,
                            pollType,
                            brandId,
                            sessionToken,
                            deviceId,
                            serverId
                        )
                    )
                )
            }
            .flatMap { newsApiService.getPollImages(it.toString(), it.headers()) }
            .map { it.parse() }
    }

    /******
     *private Generate Form for request
     *******/

    private fun ActionResult.buildFormBody(): MultipartBody {
        val body = MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
        // Each plain field becomes one form-data part named by its key; the multipart builder
        // keeps parts in the order they are added.
        this.fields().entries.forEach {
            body.addFormDataPart(it.key, it.value)
        }
        // With no array fields this block adds nothing, and the body holds only the plain fields.
        if (this.arrayFields().isNotEmpty()) {
            this.arrayFields().forEach {
                // Array entries go out as repeated parts whose name ends in "[]", so a pair
                // ("ids", "5") becomes a part named "ids[]" with value "5"; several pairs sharing
                // a first value become several parts under the same name.
                body.addFormDataPart("${it.first}[]", it.second)
            }
        }
        return body.build()
    }
}

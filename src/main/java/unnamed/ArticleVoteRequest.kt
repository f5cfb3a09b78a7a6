/*
 * Reads the params' map on every access, so each read gets a new map.
 */
package unnamed

/**
 * Puts the reader's vote on an article.
 */
class ArticleVoteRequest(private val params: ArticleVoteParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.PUT_ARTICLE_VOTES

    override val parameters: Map<ParamKey, String>
        get() = params.parameters()
}

/*
 * Uses the same ArticleVoteParams as the vote request; a vote left empty keeps VOTE out of the
 * query.
 */
package unnamed

/**
 * The votes an article has, and the reader's own.
 */
class ArticleVotesRequest(private val params: ArticleVoteParams) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_ARTICLE_VOTES

    override val parameters: Map<ParamKey, String>
        get() = params.parameters()
}

/*
 * Holds the ids, the vote type and the session values, and builds a fresh map from them on each
 * parameters call.
 */
package unnamed

/**
 * A reader's vote on an article, or, with no vote, the question for the votes it has.
 */
class ArticleVoteParams(
    val brandId: String,
    val articleId: Long,
    val voteType: Int,
    val sessionToken: String,
    val androidDeviceId: String,
    val vote: String = ""
) {
    fun parameters(): Map<ParamKey, String> = HashMap<ParamKey, String>().apply {
        put(ParamKey.RECORD_ID, articleId.toString())
        put(ParamKey.TYPE, voteType.toString())
        // An empty vote leaves VOTE out. For example, article 5 with no vote gives RECORD_ID=5,
        // TYPE and the three X_APP values, which is the query for the article's votes.
        if (vote.isNotEmpty()) put(ParamKey.VOTE, vote)
        put(ParamKey.X_APP_AUTH, brandId)
        put(ParamKey.X_APP_SESSION, sessionToken)
        put(ParamKey.X_APP_DEVICE_ID, androidDeviceId)
    }
}

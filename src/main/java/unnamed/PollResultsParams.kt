package unnamed

/**
 * The polls of one article, asked with the auth header.
 */
class PollResultsParams(
    val pollParams: PollParams,
    val appId: String
)

/*
 * Loads an article's details and turns its votes into titled items. It then asks for the reader's
 * vote and joins both into one VoteState.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * An article's votes: the choices with their counts from the article, and the reader's own vote
 * from the server.
 */
class GetArticleVotesInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsProvider: NewsProvider
) {

    /**
     * The article is found by its id or, without one, by its url; index goes with both requests
     * as the votes' kind.
     */
    fun getVotes(articleId: Long?, source: String?, index: Int): Single<VoteState> {
        // A missing url is sent as an empty string.
        return newsProvider.getNewsDetails(articleId, source ?: "", index)
            .flatMap { details ->
                val votes = details.votes.orEmpty().map { TitledItem(it.count, it.name ?: "", it.title ?: "") }
                // Uses the id from the details, so this works when the article was looked up by
                // url only.
                newsProvider.getArticleVotes(details.id, index)
                    .map { userVote -> VoteState(votes, userVote, details.updateTimeStamp) }
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

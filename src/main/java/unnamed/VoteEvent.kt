/*
 * Reports a vote to analytics as a "Vote" event whose single parameter holds the vote.
 */
package unnamed

/**
 * A vote given to a news item, sent by AnalyticsBroadcaster.sendVote.
 */
class VoteEvent(vote: String) : AnalyticsEvent {
    override val name: String = "Vote"
    override val params: Map<String, String> = mapOf("vote" to vote)
}

/*
 * Immutable vote tally in which each item's id is used as its count, together with the user's
 * current choice.
 */
package unnamed

class VoteState(
    val votes: List<TitledItem>,
    val userVote: String,
    private val timestamp: Long
) {
    val isEmpty: Boolean get() = votes.isEmpty()

    /**
     * Example: a=3, b=5, userVote a; withVote(b) gives a=2, b=6. If vote equals userVote, the
     * first branch wins and only increments.
     */
    fun withVote(vote: String): VoteState = VoteState(votes.map {
        when (it.getName()) {
            vote -> TitledItem(it.getId() + 1, it.getName(), it.getTitle())
            userVote -> if (it.getId() > 0) TitledItem(it.getId() - 1, it.getName(), it.getTitle()) else it
            else -> it
        }
    }, vote, timestamp)

    companion object VoteStateFactory {
        fun empty() = VoteState(emptyList(), "", 0)

        // outdated 15 minutes after the timestamp
        fun isOutdated(timestamp: Long) = ((System.currentTimeMillis() - 900000) > timestamp)
    }
}

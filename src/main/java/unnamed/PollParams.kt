/*
 * Pairs a numeric id with a string poll identifier for a poll.
 */
package unnamed

class PollParams(
    val id: Long,
    val pollId: String
)

/*
 * Carries one poll answer: question and poll ids, timestamp, the chosen answer strings and the
 * xAppSession value.
 */
package unnamed

class PollAnswerRequest(
    val questionId: Int,
    val timestamp: Long,
    val answer: Array<String>,
    val pollId: String,
    val xAppSession: String,
)

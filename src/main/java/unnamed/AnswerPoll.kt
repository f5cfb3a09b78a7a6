package unnamed

/**
 * One answer of an image poll with its votes; isYourAnswer when the reader chose it.
 */
class AnswerPoll(private val text: String, private val votes: Int, val isYourAnswer: Boolean = false) {
    fun text(): String = text

    fun votes(): Int = votes
}

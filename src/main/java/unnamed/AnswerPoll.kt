/*
 * Holds one image-poll answer: fixed text, votes, id and picture data, plus isUserVoted and three
 * view flags that the poll's block changes as the reader picks and votes. Text and votes are
 * private and are read only through their functions. Every default is empty or zero, so an answer
 * built without arguments has no text, no votes and id 0.
 */
package unnamed

/**
 * One answer of an image poll with its votes; isYourAnswer when the reader chose it, isUserVoted
 * when the reader has voted in the poll. The picture's address and size, and a page with more
 * about the answer, come with it.
 */
class AnswerPoll(
    private val text: String = "",
    private val votes: Int = 0,
    val isYourAnswer: Boolean = false,
    val id: Long = 0L,
    var isUserVoted: Boolean = false,
    val detailsUrl: String = "",
    val imageUrl: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val imageTitle: String = ""
) {
    /**
     * What the poll's block says under the answer once the reader has voted (see the results, or
     * results after the poll ends).
     */
    var message: String = ""

    /**
     * Whether that message shows: the reader's pick is pending, until its card hides again.
     */
    var isResultMessageEnabled: Boolean = false

    /**
     * The answer the reader has picked.
     */
    var isMarked: Boolean = false

    fun text(): String = text

    fun votes(): Int = votes
}

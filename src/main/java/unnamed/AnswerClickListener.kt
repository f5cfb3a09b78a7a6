/*
 * Both links may be null, so an implementer must cope with a row that has no thread or comment
 * link. A vote carries the news id, the item id and whether it is positive.
 */
package unnamed

/**
 * What a row of answers to the user's comments reports (AnswerDelegate): a tap on the answer's
 * text with its thread link, the answer button with the comment link, a vote, and the position of
 * each row as it is bound.
 */
interface AnswerClickListener {
    fun onAnswerClicked(answerObject: Long, link: String?)

    fun onAnswersButtonClicked(newsId: Long, link: String?)

    fun onVoteClicked(newsId: Long, itemId: Long, isPositive: Boolean)

    fun wach(position: Int)
}

/*
 * Holds one test question with its id, optional image and answers; toString labels it TestItem.
 */
package unnamed

data class TestItem2(
    val testId: String,
    val pollImage: Photo?,
    val testQuestion: String,
    val answerList: List<AnswerItem>
) : FeedItem {
    override fun toString(): String {
        return "TestItem(testId=$testId, pollImage=$pollImage, testQuestion=$testQuestion, answerList=$answerList)"
    }
}

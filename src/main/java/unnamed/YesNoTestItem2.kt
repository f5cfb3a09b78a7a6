/*
 * Immutable FeedItem holding one test's id, answer options, description, optional photo,
 * questions, question count and results.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.AnswersOption

data class YesNoTestItem2(
    val testId: String,
    val answersOptions: List<AnswersOption>,
    val description: String,
    val photo: Photo?,
    val questions: List<TestQuestion>,
    val questionsCount: Int,
    val results: List<YesNoTestResult>
) : FeedItem {
    /**
     * Replaces the generated toString, keeping the field order but using the label YesNoTestItem.
     */
    override fun toString(): String =
        "YesNoTestItem(testId=" + testId + ", answersOptions=" + answersOptions + ", description=" + description +
            ", photo=" + photo + ", questions=" + questions + ", questionsCount=" + questionsCount +
            ", results=" + results + ")"
}

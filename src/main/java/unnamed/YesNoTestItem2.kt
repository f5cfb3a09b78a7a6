package unnamed

data class YesNoTestItem2(
    val testId: String,
    val answersOptions: List<AnswerOption>,
    val description: String,
    val photo: Photo?,
    val questions: List<TestQuestion>,
    val questionsCount: Int,
    val results: List<TestResult>
) : FeedItem {
    /**
     * This keeps the "YesNoTestItem" label in the output rather than the class name.
     */
    override fun toString(): String =
        "YesNoTestItem(testId=" + testId + ", answersOptions=" + answersOptions + ", description=" + description +
            ", photo=" + photo + ", questions=" + questions + ", questionsCount=" + questionsCount +
            ", results=" + results + ")"
}

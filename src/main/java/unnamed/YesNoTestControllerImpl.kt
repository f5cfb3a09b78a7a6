/*
 * Keeps one test's progress in three counters beside the attached row and item, and redraws
 * through render() after every change. render picks a screen from index: the start (onAction with
 * the photo, onError with the description), a question (onItemsUpdated before an answer,
 * onItemsInserted with the chosen position after), or the result (onAction and onOption). It draws
 * nothing until both a row and an item are set.
 */
package unnamed

/**
 * Runs an article's yes/no test for the row that shows it: the start (its description and a start
 * button), one question after another with the reader's answer marked right or wrong, and at the
 * end the result that the number of right answers earns with the score ("3/5"). One controller
 * serves the article's rows; the row attached last is the one it draws on.
 */
class YesNoTestControllerImpl : YesNoTestController {

    private var view: RenderListener? = null
    private var item: YesNoTestItem2? = null
    /** The question shown: -1 before the start, questions.size at the result. */
    private var index = -1
    private var selectedAnswer = -1
    private var correctCount = 0

    /** Starts the test anew, from its start screen. */
    override fun onStart() {
        index = -1
        selectedAnswer = -1
        correctCount = 0
        render()
    }

    /** The start button and "next question": the next question, after the last one the result. */
    override fun onButtonClicked() {
        val questions = item?.questions ?: return
        // index stops at questions.size: with 5 questions it goes -1, then 0 to 4, then 5, and
        // further clicks only redraw the result.
        if (index < questions.size) index++
        selectedAnswer = -1
        render()
    }

    /** The reader's answer position to the question shown; checked tells whether it is right. */
    override fun onStateChanged(position: Int, checked: Boolean) {
        // Only the first answer to a question counts; later taps return without redrawing until a
        // click clears it.
        if (selectedAnswer != -1) return
        selectedAnswer = position
        if (checked) correctCount++
        render()
    }

    /** The test of the row being bound; another test than the one held starts from its start. */
    override fun onTrackChanged(item: YesNoTestItem2) {
        // The same testId keeps both the progress and the held item, even when the new object
        // differs.
        if (this.item?.testId != item.testId) {
            this.item = item
            index = -1
            selectedAnswer = -1
            correctCount = 0
        }
        render()
    }

    override fun onItemRemoved(item: RenderListener) {
        // Identity check, so detaching an older row does not drop a newer one.
        if (view === item) view = null
    }

    override fun onItemSelected(item: RenderListener) {
        // Attaching does not render; the row shows nothing until the next call that does.
        view = item
    }

    private fun render() {
        val view = view ?: return
        val item = item ?: return
        when {
            index < 0 -> {
                view.onAction(item.photo)
                view.onError(item.description)
            }
            index < item.questions.size -> {
                val question = item.questions[index]
                if (selectedAnswer == -1) view.onItemsUpdated(question, item.answersOptions)
                else view.onItemsInserted(question, item.answersOptions, selectedAnswer)
            }
            else -> result(item)?.let {
                // E.g. results for 0, 2 and 4 with 3 right answers pick the one for 2; with no
                // results at all nothing is drawn.
                view.onAction(it.photo)
                view.onOption(it, "$correctCount/${item.questionsCount}")
            }
        }
    }

    /** The result with the most right answers that the reader's count reaches; the lowest when none. */
    private fun result(item: YesNoTestItem2): YesNoTestResult? =
        item.results.filter { it.correctAnswersCount <= correctCount }.maxByOrNull { it.correctAnswersCount }
            ?: item.results.minByOrNull { it.correctAnswersCount }
}

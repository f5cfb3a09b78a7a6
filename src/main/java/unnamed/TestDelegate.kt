/*
 * Binds test questions among mixed rows. Each holder keeps its question and its number, and draws
 * the answer rows from the choice the TrackController has recorded. A tap goes to updateTrack;
 * once the controller holds a result snapshot the whole list is rebound, and otherwise only this
 * question's answers are redrawn.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.TestAnswerAdapter

/**
 * A question of an article's test: its text, picture and answers. The reader's answer goes to the
 * test controller, which scores the test; then the chosen answer shows whether it was right with
 * its explanation, and the right answer is marked. The last answer of the test brings its result
 * up, so every row is bound again.
 */
class TestDelegate(
    private val listener: NewsDetailsListener,
    private val testController: TrackController,
    private val glide: RequestManager
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is TestItem2

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TestViewHolder(parent.inflate(R.layout.details_item_test))

    /**
     * The question's number in the test is its place among the article's questions.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as TestViewHolder).bind(items[position] as TestItem2, items.subList(0, position).count { it is TestItem2 })
    }

    inner class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val testQuestion: TextView = itemView.findViewById(R.id.testQuestion)
        private val testImage: ImageView = itemView.findViewById(R.id.testImage)
        private val testAnswers: RecyclerView = itemView.findViewById(R.id.testAnswers)

        private var item: TestItem2? = null
        /**
         * Zero-based place among the test rows: for rows [text, test, photo, test], the second
         * test gets 1.
         */
        private var questionIndex = 0
        /**
         * Forwards the tapped answer's id and whether it was right to onAnswered.
         */
        private val adapter = TestAnswerAdapter { answerId, answers, isCorrect -> onAnswered(answerId, isCorrect) }

        init {
            testAnswers.layoutManager = LinearLayoutManager(itemView.context)
            testAnswers.adapter = adapter
        }

        fun bind(item: TestItem2, questionIndex: Int) {
            this.item = item
            this.questionIndex = questionIndex
            // Links in the question text open as news links through the listener.
            setHtmlText(testQuestion, item.testQuestion, object : LinkListener {
                override fun onLinkClicked(url: String) {
                    listener.onNewsLinkClicked(url)
                }
            })
            // A question with no picture hides the image, so a recycled holder shows no earlier
            // one.
            testImage.setVisible(item.pollImage != null)
            item.pollImage?.let { glide.load(it.url).into(testImage) }
            showAnswers(item)
        }

        private fun onAnswered(answerId: Int, isCorrect: Boolean) {
            // A tap that comes before any bind has no question to record and is ignored.
            val item = item ?: return
            testController.updateTrack(item.testId, answerId, questionIndex, isCorrect)
            // A non-null snapshot means a result was picked, so every row, the result row too,
            // binds again. When there is no bindingAdapter, as when the holder is detached,
            // nothing is redrawn.
            if (testController.getSnapshot() != null) {
                bindingAdapter?.notifyDataSetChanged()
            } else {
                showAnswers(item)
            }
        }

        /**
         * Before an answer every answer is offered; after it the chosen one is ANSWERED and the
         * others UNANSWERED.
         */
        private fun showAnswers(item: TestItem2) {
            // getTrackIndex gives -1 while this test has no recorded answer. With answers 1, 2 and
            // 3 and answer 2 chosen, the list becomes UNANSWERED, ANSWERED, UNANSWERED.
            val chosen = testController.getTrackIndex(item.testId)
            // copy makes new answer objects, so the item's own answers keep their state for the
            // next bind.
            adapter.setItems(item.answerList.map { answer ->
                answer.copy(state = when {
                    chosen == -1 -> AnswerState.SHOWED
                    answer.id == chosen -> AnswerState.ANSWERED
                    else -> AnswerState.UNANSWERED
                })
            })
            adapter.notifyDataSetChanged()
        }
    }
}

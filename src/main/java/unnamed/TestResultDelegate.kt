/*
 * Binds test result rows. A row is shown only when it is the very object the TrackController
 * returns as its snapshot, so one result of a finished test appears. The restart button resets the
 * controller and rebinds the whole list, so the questions and results read the reset state.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R

/**
 * A result of an article's test. It shows once every question is answered and the test
 * controller's score picks this result: its title, the reader's score ("3/4") and its picture;
 * "again" starts the test anew. Until then the row takes no room.
 */
class TestResultDelegate(
    private val listener: NewsDetailsListener,
    private val testController: TrackController,
    private val glide: RequestManager
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is TestResult

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TestResultViewHolder(parent.inflate(R.layout.details_item_test_result))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as TestResultViewHolder).bind(items[position] as TestResult)
    }

    inner class TestResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val testResultTitle: TextView = itemView.findViewById(R.id.testResultTitle)
        private val testResultScore: TextView = itemView.findViewById(R.id.testResultScore)
        private val testResultImage: ImageView = itemView.findViewById(R.id.testResultImage)
        private val testRestart: View = itemView.findViewById(R.id.testRestart)

        fun bind(item: TestResult) {
            // The check compares by reference, so an equal but different TestResult does not
            // count.
            val shown = testController.getSnapshot() === item
            itemView.setVisible(shown)
            // Hiding alone would leave the row's space; forcing height 0 removes it, and
            // WRAP_CONTENT restores it when a recycled holder binds a shown result. When the view
            // has no layout params, nothing is set.
            itemView.layoutParams = itemView.layoutParams?.apply { height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
            // A hidden row skips the rest of the bind, so its texts, picture and click keep
            // whatever the holder last bound.
            if (!shown) return
            setHtmlText(testResultTitle, item.title, object : LinkListener {
                override fun onLinkClicked(url: String) {
                    listener.onNewsLinkClicked(url)
                }
            })
            testResultScore.text = item.scoreText
            testResultImage.setVisible(item.image != null)
            item.image?.let { glide.load(it.url).into(testResultImage) }
            testRestart.setOnClickListener {
                // The controller is reset first, then every row is rebound so both the questions
                // and this result reread it.
                testController.initialize()
                bindingAdapter?.notifyDataSetChanged()
            }
        }
    }
}

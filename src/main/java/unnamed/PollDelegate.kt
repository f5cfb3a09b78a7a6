/*
 * Draws PollItem rows through an adapter delegate. Each row's view holder owns at most one pending
 * Rx request. Binding resets the row to plain answers and fetches the poll's results. A tap on an
 * answer either shows the sign-in note or sends the vote, and the counts that come back become
 * per-answer votes and percents. Every new request and every recycle disposes the previous one
 * first, so a late response never lands on a row that now shows another poll.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.PollAnswerAdapter

/**
 * A poll of an article: its title, picture and answers. On bind it asks for the poll's results
 * (getPollDataInteractor); once the reader has voted, each answer shows its share of the votes. A
 * tap on an answer is the vote, sent through sendPollDataInteractor, and its answer's results
 * replace the answers; a poll that needs a signed-in reader takes no vote from a guest.
 */
class PollDelegate(
    private val getPollDataInteractor: PollsInteractor,
    private val sendPollDataInteractor: SendPollDataInteractor,
    private val authFacade: AuthFacade,
    private val listener: NewsDetailsListener,
    private val glide: RequestManager
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is PollItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PollViewHolder(parent.inflate(R.layout.details_item_poll))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as PollViewHolder).bind(items[position] as PollItem)
    }

    /**
     * Disposes the row's pending request when its view is recycled, so a response for the old poll
     * cannot redraw the reused row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? PollViewHolder)?.release()
    }

    /**
     * Inner, so it can use the delegate's interactors, auth facade, listener and Glide.
     */
    inner class PollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val pollTitle: TextView = itemView.findViewById(R.id.pollTitle)
        private val pollImage: ImageView = itemView.findViewById(R.id.pollImage)
        private val pollAnswers: RecyclerView = itemView.findViewById(R.id.pollAnswers)
        private val pollTotal: TextView = itemView.findViewById(R.id.pollTotal)
        private val pollNote: TextView = itemView.findViewById(R.id.pollNote)

        /**
         * The poll currently bound. Answer taps that come before the first bind are ignored,
         * because it is still null then.
         */
        private var item: PollItem? = null
        /**
         * The single pending fetch or vote, which release disposes.
         */
        private var disposable: Disposable? = null
        private val adapter = PollAnswerAdapter { answerId -> item?.let { vote(it, answerId) } }

        init {
            pollAnswers.layoutManager = LinearLayoutManager(itemView.context)
            pollAnswers.adapter = adapter
        }

        fun bind(item: PollItem) {
            // Drops the previous poll's request first, so its result cannot overwrite this poll's
            // answers.
            release()
            this.item = item
            setHtmlText(pollTitle, item.title, object : LinkListener {
                override fun onLinkClicked(url: String) {
                    listener.onNewsLinkClicked(url)
                }
            })
            pollImage.setVisible(item.image != null)
            item.image?.let { glide.load(it.url).into(pollImage) }
            // Clears the note and the total left from a poll this holder showed earlier.
            pollNote.hide()
            showAnswers(item.answers)
            pollTotal.hide()
            disposable = getPollDataInteractor.fetchPoll(PollParams(item.serverId, item.pollId))
                .subscribe({ result ->
                    // Results show once the reader has voted; before that the answers take a vote.
                    if (!result.isEmpty && result.votedAnswers.isNotEmpty()) showResult(item, result)
                }, { })
        }

        fun release() {
            disposable?.dispose()
            disposable = null
        }

        private fun vote(item: PollItem, answerId: String) {
            if (item.needsAuth && !authFacade.isAuthorized()) {
                pollNote.show()
                return
            }
            // Cancels a fetch that is still running, so its result cannot replace the vote's
            // result.
            release()
            disposable = sendPollDataInteractor.loadPoll(PollData(item.serverId, item.pollId, arrayOf(answerId), if (item.isMultiple) item.answers.size else 1))
                .subscribe({ result -> showResult(item, result) }, {
                    Toast.makeText(itemView.context, R.string.poll_vote_failed, Toast.LENGTH_SHORT).show()
                })
        }

        private fun showResult(item: PollItem, result: PollResult) {
            // Percents are shares of the sum of all counts the server returned. Answers that the
            // result leaves out get 0 votes.
            val total = result.answers.values.sum()
            showAnswers(item.answers.map { answer ->
                val votes = result.answers[answer.answerId] ?: 0L
                // Example: counts of 1 and 2 give a total of 3 and percents of 33 and 67 (33.3 and
                // 66.7 rounded). A total of 0 gives 0 everywhere, which avoids the NaN that
                // roundToInt would reject.
                answer.copy(
                    votes = votes,
                    percent = if (total > 0) (votes * 100f / total).roundToInt() else 0,
                    isVoted = answer.answerId in result.votedAnswers,
                    showResult = true
                )
            })
            pollTotal.show()
            pollTotal.text = itemView.context.getString(R.string.poll_total, total)
        }

        private fun showAnswers(answers: List<PollAnswerItem>) {
            adapter.setItems(answers)
            // Redraws every answer row, since each one may have changed its votes or its mark.
            adapter.notifyDataSetChanged()
        }
    }
}

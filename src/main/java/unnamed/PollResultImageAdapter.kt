/*
 * Shows one poll answer per list row with its name, a progress bar and either a vote count or a
 * percentage. The delegate accepts a row when the item at that position is an AnswerPoll and
 * inflates the result layout into a PollAnswerViewHolder. On bind it casts the holder and the item
 * and hands them to the holder together with the poll item given to the constructor. The holder
 * colours a suffix on the user's own answer and rescales its two text views from sizes read when
 * it was created.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class PollResultImageAdapter(private val fontController: FontController, private val imagesPollItemBase: ImagesPollItem) : AdapterDelegate() {

    /**
     * The items are cast to a List, so any other type throws.
     */
    override fun isForViewType(items: Any, position: Int): Boolean {
        return isForItems(items as List<*>, position)
    }

    override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        bindItems(items as List<*>, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): PollAnswerViewHolder {
        return PollAnswerViewHolder(ViewUtils.inflate(parent, R.layout.details_result_poll_image_item, false), fontController)
    }

    /**
     * Only the type of the element is checked, so position must lie inside the list.
     */
    protected fun isForItems(items: List<*>, position: Int): Boolean {
        return items[position] is AnswerPoll
    }

    protected fun bindItems(items: List<*>, position: Int,
                            holder: RecyclerView.ViewHolder, payloads: List<*>) {
        // This cast relies on onCreateViewHolder having produced a PollAnswerViewHolder.
        val answerHolder = holder as PollAnswerViewHolder
        val answerPoll = items[position] as AnswerPoll
        answerHolder.bind(answerPoll, imagesPollItemBase)
    }

    class PollAnswerViewHolder(itemView: View, fontController: FontController) : BasePollViewHolder(itemView, fontController) {

        private val nameView: TextView? = itemView.findViewById(R.id.textViewName)
        private val votesView: TextView? = itemView.findViewById(R.id.textViewVotesCount)
        private val progressBar: ProgressBar? = itemView.findViewById(R.id.progressBarResult)

        /**
         * The base sizes in pixels are read once here, so applyTextScale always scales from the
         * original sizes and repeated calls don't compound; these casts throw if the layout lacks
         * the views.
         */
        private val nameTextSize: Float = (nameView as TextView).textSize
        private val votesTextSize: Float = (votesView as TextView).textSize

        /**
         * The percentage is integer division of this answer's votes by the sum over all answers,
         * e.g. 3 of 8 votes gives 300 / 8 = 37%, and any exception shows the raw count with a
         * percent sign.
         */
        private fun updatePercent(pollItem: ImagesPollItem, answerPoll: AnswerPoll) {
            try {
                var total = 0
                for (ap in pollItem.answers) {
                    total += ap.votes
                }
                // Division by zero when nobody has voted falls back to the raw count
                val percent = answerPoll.votes * 100 / total
                votesView?.text = "$percent%"
            } catch (t: Exception) {
                votesView?.text = answerPoll.votes.toString() + "%"
            }

        }

        private fun showYourAnswer(answerPoll: AnswerPoll) {
            var nameViewText = answerPoll.text
            nameViewText = nameViewText + itemView.context?.getString(R.string.your_response)
            val spannableString = SpannableString(nameViewText)

            // The span starts at the full length minus the suffix length, so only the appended
            // your_response text is coloured; e.g. "Yes" plus a 10-character suffix colours
            // indices 3 to 13.
            spannableString.setSpan(
                    ForegroundColorSpan(ColorResources.getColor(itemView.context, R.color.positive_color)),
                    nameViewText.length - itemView.context.getString(R.string.your_response).length,
                    nameViewText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            nameView?.setText(spannableString, TextView.BufferType.SPANNABLE)
        }

        /**
         * Each size becomes its stored base size times scale, passed through MathUtils.c and set
         * in pixels.
         */
        override fun applyTextScale(scale: Float) {
            var textSize = nameTextSize * scale
            (nameView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.c(textSize).toFloat())
            textSize = votesTextSize * scale
            (votesView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.c(textSize).toFloat())
        }

        @SuppressLint("SetTextI18n")
        fun bind(answerPoll: AnswerPoll, imagesPollItem: ImagesPollItem) {
            if (answerPoll.isUserAnswer) {
                showYourAnswer(answerPoll)
            } else {
                nameView?.text = answerPoll.text
            }
            // The bar's maximum is the poll's maxVotes, so an answer with that many votes fills
            // the bar.
            progressBar?.max = imagesPollItem.maxVotes
            progressBar?.progress = answerPoll.votes
            // With showVotesCount set, the raw count is shown; otherwise the answer's share of all
            // votes is shown as a percentage.
            if (imagesPollItem.poll.showVotesCount) {
                votesView?.text = answerPoll.votes.toString()
            } else {
                updatePercent(imagesPollItem, answerPoll)
            }
        }

    }

}

/*
 * Shows one answer of an image poll's results as a list row. The delegate claims AnswerPoll items
 * and binds each one into a holder together with the ImagesPollItem given at construction. The
 * holder writes the answer text and highlights it when it is the user's own answer. It fills a bar
 * against the poll's total votes and shows either a vote count or a percentage. Text sizes are
 * captured once when the holder is created, and every font-scale change is applied to those
 * captured sizes.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import unnamed.AnswerPoll
import unnamed.FontController
import unnamed.ImagesPollItem
import unnamed.inflate

class PollImageResultDelegate(
        private val fontController: FontController,
        private val imagesPollItemBase: ImagesPollItem) :
        AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is AnswerPoll
    }

    override fun onBindViewHolder(
            items: List<Any>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: List<Any>) {
        // The cast below relies on isForViewType having matched this position to an AnswerPoll.
        // Every row is bound with the same imagesPollItemBase.
        val itemPoll = items[position]
        (holder as ImagesPollViewHolder).bind(itemPoll as AnswerPoll, imagesPollItemBase)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ImagesPollViewHolder {
        return ImagesPollViewHolder(parent.inflate(R.layout.details_result_poll_image_item), fontController)
    }

    class ImagesPollViewHolder(itemView: View, fontController: FontController) : FontSizeChangeableVewHolder(itemView, fontController) {

        private val textViewName: TextView? = itemView.findViewById(R.id.textViewName)
        private val textViewVotesCount: TextView? = itemView.findViewById(R.id.textViewVotesCount)
        private val progressBarResult: ProgressBar? = itemView.findViewById(R.id.progressBarResult)
        /**
         * These sizes are read from the freshly inflated views and kept as the base for
         * changeFontSize, so repeated scaling never compounds. The casts require both views to
         * exist in the layout when the holder is created.
         */
        private val defaultTextViewNameSize = (textViewName as TextView).textSize
        private val defaultTextViewVotesCountSize = (textViewVotesCount as TextView).textSize

        private fun showResultRercent(imagesPollItem: ImagesPollItem, answerPoll: AnswerPoll) {
            try {
                // The percentage is an integer share of the summed votes, truncated: 3 of 8 votes
                // gives 300 / 8 = 37%. When all answers have zero votes, the division throws
                // ArithmeticException and the catch shows the raw vote count followed by a percent
                // sign.
                val sum = imagesPollItem.answers.sumBy { it.votes() }
                val percent = answerPoll.votes() * 100 / sum
                textViewVotesCount?.text = percent.toString() + "%"
            } catch (e: Exception) {
                textViewVotesCount?.text = answerPoll.votes().toString() + "%"
            }
        }

        private fun showYourAnswer(answerPoll: AnswerPoll) {
            // The your_response string is appended and only that suffix is coloured. For the text
            // "Cats" and a 10-character suffix, the span covers 4 to 14.
            val text = answerPoll.text() + itemView.context?.getString(R.string.your_response)
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.positive_color)),
                    text.length - itemView.context.getString(R.string.your_response).length,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textViewName?.setText(spannableString, TextView.BufferType.SPANNABLE)
        }

        /**
         * Adds up the selector's results over the iterable. An empty iterable yields 0.
         */
        private inline fun <T> Iterable<T>.sumBy(selector: (T) -> Int): Int {
            var sum = 0
            for (element in this) {
                sum += selector(element)
            }
            return sum
        }

        @SuppressLint("SetTextI18n")
        fun bind(answerPoll: AnswerPoll, imagesPollItem: ImagesPollItem) {
            if (answerPoll.isYourAnswer) {
                showYourAnswer(answerPoll)
            } else {
                textViewName?.text = answerPoll.text()
            }
            // The bar measures this answer's votes against imagesPollItem.totalVotes, while the
            // percentage text divides by the sum over answers.
            progressBarResult?.max = imagesPollItem.totalVotes
            progressBarResult?.progress = answerPoll.votes()

            // settings.isNumber selects a plain vote count; otherwise the percentage path is used.
            if (imagesPollItem.settings.isNumber) {
                textViewVotesCount?.text = answerPoll.votes().toString()
            } else {
                showResultRercent(imagesPollItem, answerPoll)
            }
        }

        override fun changeFontSize(scaleFactor: Float) {
            // Sizes are set in pixels and rounded, so a 42px base at scale 1.5 becomes 63px.
            var textSize = defaultTextViewNameSize * scaleFactor
            (textViewName as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.roundToInt().toFloat())
            textSize = defaultTextViewVotesCountSize * scaleFactor
            (textViewVotesCount as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.roundToInt().toFloat())
        }

    }
}

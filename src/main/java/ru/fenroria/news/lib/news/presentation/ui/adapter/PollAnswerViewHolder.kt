/*
 * Binds one answer row. showResult chooses between a result row, which has percent text and a bar
 * and takes no clicks, and a votable row whose click passes the answer id back.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import unnamed.PollAnswerItem
import unnamed.setVisible

/**
 * A poll's answer: its text, and once the results are known its share of the votes; until then a
 * tap on it is the reader's vote for it.
 */
class PollAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val answerText: TextView = itemView.findViewById(R.id.answerText)
    private val answerPercent: TextView = itemView.findViewById(R.id.answerPercent)
    private val answerProgress: ProgressBar = itemView.findViewById(R.id.answerProgress)

    fun bind(item: PollAnswerItem, onAnswerClicked: (String) -> Unit) {
        answerText.text = item.text
        // The selected state marks the reader's own answer, so the layout can style it.
        answerText.isSelected = item.isVoted
        answerPercent.setVisible(item.showResult)
        answerProgress.setVisible(item.showResult)
        if (item.showResult) {
            answerPercent.text = itemView.context.getString(R.string.poll_answer_percent, item.percent)
            // The percent goes straight into the progress, so the bar's scale must be 0 to 100.
            answerProgress.progress = item.percent
            // Holders are reused, so the listener must be cleared; otherwise a row once bound as
            // votable would still vote after results arrive.
            itemView.setOnClickListener(null)
        } else {
            itemView.setOnClickListener { onAnswerClicked(item.answerId) }
        }
    }
}

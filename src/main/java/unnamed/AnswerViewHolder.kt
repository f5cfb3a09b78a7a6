/*
 * Binds one AnswerItem to a RecyclerView row: the content and answer strings are rendered as HTML,
 * the item's state picks the icon and decides whether the answer line shows and in which color,
 * and only items in the SHOWED state pass clicks on. The four child views are looked up once, when
 * the holder is built, so every later bind call reuses them.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as ContextColors
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R

internal class AnswerViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val answerLayout: View =
        itemView.findViewById(
            R.id.answerLayout,
        )
    private val contentText: TextView =
        itemView.findViewById(
            R.id.content,
        )
    private val answerText: TextView =
        itemView.findViewById(
            R.id.answer,
        )
    private val icon: ImageView =
        itemView.findViewById(
            R.id.icon,
        )

    /**
     * Called again each time RecyclerView reuses this holder, so every branch below sets the icon
     * and answer visibility again instead of trusting the previous binding.
     */
    fun bind(
        answerItem: AnswerItem,
        onAnswerClicked: (questionId: Int, correct: Boolean) -> Unit,
    ) {
        setHtmlText(contentText, answerItem.content, null)
        setHtmlText(answerText, answerItem.answer, null)

        // The when takes the first match, so the UNANSWERED-and-correct branch must stay above the
        // plain UNANSWERED one. Otherwise a correct but unanswered item would lose its check icon.
        // Example: UNANSWERED with isCorrect true shows ic_correct, while UNANSWERED with
        // isCorrect false hides the icon.
        when {
            answerItem.state == AnswerState.SHOWED -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(
                    R.drawable.ic_radio_button,
                )
                answerText.visibility = View.GONE
            }

            answerItem.state == AnswerState.UNANSWERED && answerItem.isCorrect -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(
                    R.drawable.ic_correct,
                )
                answerText.visibility = View.GONE
            }

            answerItem.state == AnswerState.UNANSWERED -> {
                icon.visibility = View.GONE
                answerText.visibility = View.GONE
            }

            // After an answer, the answer text shows only if it is non-empty, and its color is
            // green for a correct item and red otherwise. An empty answer stays hidden and keeps
            // whatever color it had before.
            answerItem.state == AnswerState.ANSWERED && answerItem.isCorrect -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(
                    R.drawable.ic_correct,
                )
                answerText.setVisible(
                    answerItem.answer
                        .isNotEmpty(),
                )
                if (answerItem.answer
                        .isNotEmpty()
                ) {
                    answerText.setTextColor(
                        ContextColors.getColor(
                            itemView.context,
                            R.color.positive_color,
                        ),
                    )
                }
            }

            answerItem.state == AnswerState.ANSWERED && !answerItem.isCorrect -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(
                    R.drawable.ic_wrong,
                )
                answerText.setVisible(
                    answerItem.answer
                        .isNotEmpty(),
                )
                if (answerItem.answer
                        .isNotEmpty()
                ) {
                    answerText.setTextColor(
                        ContextColors.getColor(
                            itemView.context,
                            R.color.negative_color,
                        ),
                    )
                }
            }
        }
        // Every other state gets an empty listener. This replaces a click handler that a recycled
        // row may still hold from an earlier SHOWED binding, so a settled answer cannot be
        // reported twice. The callback receives the item's id and its isCorrect flag.
        if (answerItem.state == AnswerState.SHOWED) {
            answerLayout.setOnClickListener {
                onAnswerClicked(answerItem.id, answerItem.isCorrect)
            }
        } else {
            answerLayout.setOnClickListener {}
        }
    }
}

/*
 * Claims every AppRateItem row and hands each bound holder to the controller as its callback, so
 * the controller drives what the row shows. The holder's buttons pass clicks straight back to the
 * controller. The prompt's state stays in the controller, not in this delegate, and a recycled row
 * is handed to it again on each bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.databinding.ViewAppRateBinding

/**
 * The rate prompt in an article: each bound row is a showing of the prompt for the controller,
 * which hides it or shows its question, rate request or feedback request, and takes its answers.
 */
class AppRateDelegate(private val appRateController: AppRateController) : AdapterDelegate<List<Any>>() {

    /**
     * Only AppRateItem rows, so the cast in onBindViewHolder rests on onCreateViewHolder making
     * AppRateViewHolder.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is AppRateItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        AppRateViewHolder(ViewAppRateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Binding happens on every bind, with or without payloads, so the controller always
        // reaches the row now on screen.
        appRateController.bind(holder as AppRateViewHolder)
    }

    inner class AppRateViewHolder(private val binding: ViewAppRateBinding) :
        RecyclerView.ViewHolder(binding.root), AppRateController.Callback {

        /**
         * Listeners are set once per holder. They call the controller rather than the row, so they
         * stay right after the holder is recycled.
         */
        init {
            binding.positiveButton.setOnClickListener { appRateController.onPositiveClick() }
            binding.negativeButton.setOnClickListener { appRateController.onNegativeClick() }
        }

        /** A hidden row takes no room in the list. */
        override fun setVisible(visible: Boolean) {
            itemView.visibility = if (visible) View.VISIBLE else View.GONE
            // The height is set on every call, so showing the row again restores WRAP_CONTENT
            // after a zero height.
            itemView.layoutParams = itemView.layoutParams.apply { height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
        }

        override fun showQuestion() {
            // The three show calls only swap the question's text; the buttons stay the same.
            binding.question.setText(R.string.app_rate_question)
        }

        override fun showRateRequest() {
            binding.question.setText(R.string.app_rate_rate_request)
        }

        override fun showFeedbackRequest() {
            binding.question.setText(R.string.app_rate_feedback_request)
        }
    }
}

/*
 * A view binds itself as the callback and gets its visibility and text through it. Button presses
 * come back through onPositiveClick and onNegativeClick. Listeners hear when the reader agrees to
 * rate or to give feedback.
 */
package unnamed

/**
 * The rate-app prompt: a question, then a rate or a feedback request, shown through the bound
 * callback.
 */
interface AppRateController {
    fun start()
    fun reset()
    fun bind(callback: Callback)
    fun clearCallback()
    fun onPositiveClick()
    fun onNegativeClick()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Callback {
        fun setVisible(visible: Boolean)
        fun showQuestion()
        fun showRateRequest()
        fun showFeedbackRequest()
    }

    interface Listener {
        fun onRate()
        fun onFeedback()
    }
}

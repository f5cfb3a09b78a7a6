/*
 * A state machine drives an app-rating prompt. bind attaches the view callback and, when the
 * callback's string form differs from the last one, updates the policy, logs a show and moves from
 * idle to the question state if the policy allows it. Clicks go to the current state. That state
 * switches `state`, enters the new state to redraw the view, and then notifies the listener,
 * updates the policy and logs. A positive answer to the question leads to a rate request and a
 * negative one to a feedback request, and any answer to either returns to idle.
 */
package unnamed

/**
 * Presenter for AppRate.
 */
class AppRatePresenter(
    appRateConfig: AppRatePolicy,
    appRateLogger: AppRateLogger
) : AppRateController {

    private val config = appRateConfig
    private val logger = appRateLogger

    /**
     * Only bind moves this out of idle, to PromptState, and every answer in ShownState or
     * DismissedState brings it back to IdleState.
     */
    private var state: AppRateState = IdleState()

    private var callback: AppRateController.Callback? = null
    private var listener: AppRateController.Listener? = null
    /**
     * Holds the string form of the last bound callback; bind runs its once-per-callback steps only
     * when the new callback's string differs from this.
     */
    private var lastCallbackKey: String = ""

    /**
     * Read afresh on each access, so the policy is asked at the moment bind runs.
     */
    private val isConfigEnabled: Boolean get() = config.shouldShowPrompt()

    override fun start() {
        config.onVersionCheck()
    }

    override fun onPositiveClick() {
        state.onPositiveClick()
    }

    override fun onNegativeClick() {
        state.onNegativeClick()
    }

    override fun clearCallback() {
        callback = null
    }

    override fun reset() {
        config.onSessionStart()
    }

    override fun addListener(listener: AppRateController.Listener) {
        // Only one listener is kept, and adding one replaces the previous listener.
        this.listener = listener
    }

    override fun removeListener(listener: AppRateController.Listener) {
        // Clears only when the given listener equals the current one, so removing a stale listener
        // leaves the current one in place.
        if (this.listener == listener) this.listener = null
    }

    override fun bind(callback: AppRateController.Callback) {
        this.callback = callback

        // Rebinding a callback with the same string form skips the policy call, the logging and
        // the state change, and only re-enters the current state below.
        if (callback.toString() != lastCallbackKey) {
            config.onDismissed()
            logger.logShown()

            // Only idle can move to the prompt, so a bind during a later state keeps that state.
            val idleState = state is IdleState
            if (idleState && isConfigEnabled) {
                state = PromptState()
            }

            lastCallbackKey = callback.toString()
        }


        // Runs on every bind so that a newly attached callback shows the current state's view.
        state.enter()
    }

    // region States

    private interface AppRateState {
        fun enter()
        fun onPositiveClick()
        fun onNegativeClick()
    }

    private inner class IdleState : AppRateState {

        override fun enter() {
            callback?.setVisible(false)
        }

        override fun onPositiveClick() {
            // no-op
        }

        override fun onNegativeClick() {
            // no-op
        }

    }

    private inner class PromptState : AppRateState {

        override fun enter() {
            callback?.setVisible(true)
            callback?.showQuestion()
        }

        override fun onPositiveClick() {
            // The state is switched before enter, so the view shows the rate request before the
            // answer is logged.
            state = ShownState()
            state.enter()
            logger.logFirstAnswer(positive = true)
        }

        override fun onNegativeClick() {
            state = DismissedState()
            state.enter()
            logger.logFirstAnswer(positive = false)
        }

    }

    private inner class ShownState : AppRateState {

        override fun enter() {
            callback?.setVisible(true)
            callback?.showRateRequest()
        }

        override fun onPositiveClick() {
            // Returning to idle hides the prompt before the listener and the policy are told about
            // the rating.
            state = IdleState()
            state.enter()
            listener?.onRate()
            config.onRated()
            logger.logRateAccepted()
        }

        override fun onNegativeClick() {
            state = IdleState()
            state.enter()
            config.onNeverAsk()
            logger.logRateDeclined()
        }

    }

    private inner class DismissedState : AppRateState {

        override fun enter() {
            callback?.setVisible(true)
            callback?.showFeedbackRequest()
        }

        override fun onPositiveClick() {
            state = IdleState()
            state.enter()
            listener?.onFeedback()
            config.onReminderPostponed()
            logger.logFeedbackAccepted()
        }

        override fun onNegativeClick() {
            state = IdleState()
            state.enter()
            config.onLater()
            logger.logFeedbackDeclined()
        }

    }

    // endregion

}

/*
 * Decides when an app review prompt may appear. It counts down launches, actions and sessions, and
 * it also waits for a stored time to pass. State comes from the StateHolder once, or a default is
 * built, and every later change goes through saveState so the field and storage stay equal.
 * prepare spends one launch and refills sessions to 5. reset spends one action and one session.
 * release starts over with a fresh default.
 */
package unnamed

internal class AppReviewPolicy(
        private val storage: StateHolder
) : ScreenController {

    private var state: AppReviewState = storage.state ?: createDefaultState()

    private fun createDefaultState(): AppReviewState {
        // The first prompt time is now plus 604,800,000 ms, and it is never moved afterwards.
        return AppReviewState(
                nextPromptAt = System.currentTimeMillis() + FIRST_APPEAR_DELAY,
                launchesLeft = 3,
                actionsLeft = 20,
                sessionsLeft = 5
        )
    }

    private fun saveState(newState: AppReviewState) {
        state = newState
        storage.state = newState
    }

    override fun prepare() {
        val state = AppReviewState(
                nextPromptAt = state.nextPromptAt,
                launchesLeft = state.launchesLeft - 1,
                actionsLeft = state.actionsLeft,
                sessionsLeft = 5
        )

        saveState(state)
    }

    override fun isReady(): Boolean {
        val currentTime = System.currentTimeMillis()
        // All four conditions must hold. Since prepare refills sessions to 5, reset must run five
        // more times after the last prepare.
        return state.nextPromptAt < currentTime && state.launchesLeft <= 0 && state.actionsLeft <= 0 && state.sessionsLeft <= 0
    }

    override fun reset() {
        val state = AppReviewState(
                nextPromptAt = state.nextPromptAt,
                launchesLeft = state.launchesLeft,
                actionsLeft = state.actionsLeft - 1,
                sessionsLeft = state.sessionsLeft - 1
        )

        saveState(state)
    }

    override fun release() {
        saveState(createDefaultState())
    }

    companion object {

        private const val FIRST_APPEAR_DELAY = 24 * 60 * 60 * 1000L * 7L // 7 days
    }
}

/*
 * Every change goes through saveState into the StateHolder, so a new instance resumes from the
 * stored counters instead of the defaults.
 */
package unnamed

/**
 * Tracks a start time and counters of launches, events and sessions, and reports
 * when an app review may be requested.
 */
internal class ReviewPromptCounter(
    private val appReviewStorage: StateHolder
) : ScreenController {

    private var state: AppReviewState = appReviewStorage.state ?: createDefaultState()

    /**
     * A fresh state waits 180000 ms (three minutes) and needs 2 launches, 3 actions and 2
     * sessions.
     */
    private fun createDefaultState() = AppReviewState(
        nextPromptAt = System.currentTimeMillis() + 180000L,
        launchesLeft = 2,
        actionsLeft = 3,
        sessionsLeft = 2,
    )

    private fun saveState(state: AppReviewState) {
        this.state = state
        appReviewStorage.state = state
    }

    override fun prepare() {
        // Counts a launch and refills sessions to 2, so the session counter only runs out after
        // two reset calls following the latest prepare.
        saveState(state.copy(launchesLeft = state.launchesLeft - 1, sessionsLeft = 2))
    }

    /**
     * Example: from defaults, two prepare calls, then three reset calls, with more than three
     * minutes passed, make this true.
     */
    override fun isReady(): Boolean {
        val now = System.currentTimeMillis()
        return state.run {
            now > nextPromptAt &&
                    launchesLeft <= 0 &&
                    actionsLeft <= 0 &&
                    sessionsLeft <= 0
        }
    }

    override fun reset() {
        saveState(state.copy(actionsLeft = state.actionsLeft - 1, sessionsLeft = state.sessionsLeft - 1))
    }

    /**
     * Starts over with new counters and a new three-minute window.
     */
    override fun release() {
        saveState(createDefaultState())
    }
}

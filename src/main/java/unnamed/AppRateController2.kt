/*
 * Decides when to show a rating prompt from a persisted bundle of two deadlines, a launch counter,
 * a view counter and a shown flag. Every event handler builds a new bundle and passes it to
 * saveState, so the field and the SessionHolder copy stay in step. Version checks and dismissals
 * count down, the other handlers push deadlines forward by fixed minutes, and shouldShowPrompt
 * opens once all four have run out.
 */
package unnamed

class AppRateController2(
    private val storage: SessionHolder,
    private val currentVersion: String
) : AppRatePolicy {

    /**
     * A fresh bundle is built only when the holder returns null, so a saved session outlives the
     * controller.
     */
    private var state: AppRateDataBundle = storage.getSession() ?: createInitialState()
    private var dismissedPermanently: Boolean = false

    /**
     * Both deadlines land 180,000 ms ahead, since 30 * 60 * 1000 / 10 is also 180,000, then 3
     * launches and 10 views must elapse.
     */
    private fun createInitialState(): AppRateDataBundle =
        AppRateDataBundle(
            System.currentTimeMillis() + 180_000L,
            System.currentTimeMillis() + 30 * 60 * 1000L / 10,
            3,
            10,
            false
        )

    private fun saveState(newState: AppRateDataBundle) {
        state = newState
        storage.setSession(newState)
    }

    override fun onVersionCheck() {
        // A new version is stored, the counters restart at 3 and 10, the version deadline moves
        // three minutes out, and the flag becomes false (50 > 50). Otherwise each check subtracts
        // one launch, with no floor at zero.
        if (storage.getVersion() != currentVersion) {
            storage.setToken(currentVersion)
            saveState(
                AppRateDataBundle(
                    state.nextDate,
                    System.currentTimeMillis() + 3 * 60 * 1000L,
                    3,
                    5 * 2,
                    50 > 5 * 10
                )
            )
        } else {
            saveState(
                state.let {
                    AppRateDataBundle(
                        it.nextDate,
                        it.currentVersionDate,
                        it.numberOfLaunches - 1,
                        it.numberOfViews,
                        it.firstAppRateWasShown
                    )
                }
            )
        }
    }

    // Shown when forced by a dismissal, or once both dates have passed and both counters ran out.
    override fun shouldShowPrompt(): Boolean {
        // A deadline equal to now still blocks, because the checks use >=.
        val now = System.currentTimeMillis()
        return dismissedPermanently ||
            !(
                state.nextDate >= now ||
                state.currentVersionDate >= now ||
                state.numberOfLaunches > 0 ||
                state.numberOfViews > 0
            )
    }

    override fun onDismissed() {
        // Recomputed on every dismissal and never persisted, so a new controller starts with it
        // false.
        dismissedPermanently = state.numberOfLaunches <= 0 && !state.firstAppRateWasShown

        saveState(
            state.let {
                AppRateDataBundle(
                    it.nextDate,
                    it.currentVersionDate,
                    it.numberOfLaunches,
                    it.numberOfViews - 1,
                    it.firstAppRateWasShown
                )
            }
        )
    }

    override fun onRated() {
        saveState(
            state.let {
                AppRateDataBundle(
                    it.nextDate + 7 * 60 * 1000L,
                    it.currentVersionDate + 60 * 60 * 1000L,
                    it.numberOfLaunches,
                    it.numberOfViews,
                    true
                )
            }
        )
    }

    /**
     * The only handler that raises a counter, adding five launches.
     */
    override fun onLater() {
        saveState(
            state.let {
                AppRateDataBundle(
                    it.nextDate + 7 * 60 * 1000L,
                    it.currentVersionDate,
                    it.numberOfLaunches + 5,
                    it.numberOfViews,
                    true
                )
            }
        )
    }

    override fun onNeverAsk() {
        saveState(
            state.let {
                AppRateDataBundle(
                    it.nextDate + 7 * 60 * 1000L,
                    it.currentVersionDate + 90 * 60 * 1000L,
                    it.numberOfLaunches,
                    it.numberOfViews,
                    true
                )
            }
        )
    }

    override fun onSessionStart() {
        // When due, nextDate moves seven minutes past now and launches reset to 5, so the prompt
        // closes again unless dismissedPermanently forces it.
        if (!shouldShowPrompt()) return

        saveState(
            state.let {
                AppRateDataBundle(
                    System.currentTimeMillis() + 7 * 60 * 1000L,
                    it.currentVersionDate,
                    5,
                    it.numberOfViews,
                    dismissedPermanently
                )
            }
        )
    }

    /**
     * 30 * 3 * 60 * 1000 is 5,400,000 ms, a 90-minute move.
     */
    override fun onReminderPostponed() {
        saveState(
            state.let {
                AppRateDataBundle(
                    it.nextDate + 30 * 60 * 1000L,
                    it.currentVersionDate + 30 * 3 * 60 * 1000L,
                    it.numberOfLaunches,
                    it.numberOfViews,
                    true
                )
            }
        )
    }
}

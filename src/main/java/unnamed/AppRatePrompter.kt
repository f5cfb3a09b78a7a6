/*
 * Decides when to show an app-rating prompt and persists its state through a SessionHolder after
 * every change. The state holds two dates that must both have passed, a launch counter and a view
 * counter that must both be at or below zero, and a flag for whether the user has answered a
 * prompt. onVersionCheck decrements launches on each call and resets the state when the version
 * changes, while onDismissed decrements views. The user's answers move the dates forward by
 * between a week and three months.
 */
package unnamed

/**
 * Durations are in milliseconds, and MONTH is a flat 30 days.
 */
private const val DAY = 24L * 60L * 60L * 1000L
private const val WEEK = DAY * 7
private const val MONTH = DAY * 30

class AppRatePrompter(
    private val appRateStorage: SessionHolder,
    private val currentVersion: String,
) : AppRatePolicy {
    /**
     * Restored from storage when a saved session exists; otherwise a fresh state is built.
     */
    private var currentState: AppRateDataBundle = appRateStorage.getSession() ?: createNewState()
    private var shouldOnlyShowOnceInASession = false

    /**
     * A fresh state sets both dates three days out, with 3 launches and 10 views to go.
     */
    private fun createNewState(): AppRateDataBundle =
        AppRateDataBundle(
            System.currentTimeMillis() + DAY * 3,
            System.currentTimeMillis() + DAY * 3,
            3,
            10,
            false)

    private fun saveCurrentState(newState: AppRateDataBundle) {
        currentState = newState
        appRateStorage.setSession(newState)
    }

    override fun onVersionCheck() {
        // On a version change it stores currentVersion, keeps nextDate, and restarts the version
        // date three days out with 2 launches and 10 views.
        if (appRateStorage.getVersion() != currentVersion) {
            appRateStorage.setToken(currentVersion)
            saveCurrentState(AppRateDataBundle(
                currentState.nextDate,
                System.currentTimeMillis() + DAY * 3,
                2,
                10,
                false))

        } else {
            val newState = AppRateDataBundle(
                currentState.nextDate,
                currentState.currentVersionDate,
                currentState.numberOfLaunches - 1,
                currentState.numberOfViews,
                currentState.firstAppRateWasShown)
            saveCurrentState(newState)
        }
    }

    override fun shouldShowPrompt(): Boolean {
        val currentDate = System.currentTimeMillis()
        // The session flag overrides everything else. Example: with both dates past, launches at 0
        // and views at 1, this returns false until one dismissal brings views down to 0.
        return shouldOnlyShowOnceInASession ||
                (currentState.nextDate < currentDate &&
                        currentState.currentVersionDate < currentDate &&
                        currentState.numberOfLaunches <= 0 &&
                        currentState.numberOfViews <= 0)
    }

    override fun onDismissed() {
        // Recomputed on every dismissal. It is true only when launches have run out and no prompt
        // was answered, and while true it makes shouldShowPrompt return true.
        shouldOnlyShowOnceInASession =
            currentState.numberOfLaunches <= 0 && !currentState.firstAppRateWasShown
        saveCurrentState(
            AppRateDataBundle(
                currentState.nextDate,
                currentState.currentVersionDate,
                currentState.numberOfLaunches,
                currentState.numberOfViews - 1,
                currentState.firstAppRateWasShown))
    }

    override fun onRated() {
        saveCurrentState(
            AppRateDataBundle(
                System.currentTimeMillis() + WEEK,
                System.currentTimeMillis() + MONTH * 2,
                currentState.numberOfLaunches,
                currentState.numberOfViews,
                true
            ))
    }

    override fun onNeverAsk() {
        saveCurrentState(
            AppRateDataBundle(
                System.currentTimeMillis() + WEEK,
                System.currentTimeMillis() + MONTH * 3,
                currentState.numberOfLaunches,
                currentState.numberOfViews,
                true
            ))
    }

    override fun onSessionStart() {
        if (shouldShowPrompt()) {
            // When the prompt is due, nextDate moves a week out and launches reset to 5, so the
            // date and launch conditions fail again for at least a week.
            saveCurrentState(
                AppRateDataBundle(
                    System.currentTimeMillis() + WEEK,
                    currentState.currentVersionDate,
                    5,
                    currentState.numberOfViews,
                    shouldOnlyShowOnceInASession
                ))
        }
    }


    override fun onReminderPostponed() {
        saveCurrentState(
            AppRateDataBundle(
                System.currentTimeMillis() + MONTH,
                System.currentTimeMillis() + MONTH * 3,
                currentState.numberOfLaunches,
                currentState.numberOfViews,
                true
            ))
    }

    override fun onLater() {
        saveCurrentState(
            AppRateDataBundle(
                System.currentTimeMillis() + WEEK,
                currentState.currentVersionDate,
                5,
                currentState.numberOfViews,
                true
            ))
    }
}

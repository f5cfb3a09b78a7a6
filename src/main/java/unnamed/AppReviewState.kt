package unnamed

/**
 * The in-app review countdown: the time before which no review is asked, and the launches,
 * actions and sessions still to count down.
 */
data class AppReviewState(
    val nextPromptAt: Long,
    val launchesLeft: Int,
    val actionsLeft: Int,
    val sessionsLeft: Int
)

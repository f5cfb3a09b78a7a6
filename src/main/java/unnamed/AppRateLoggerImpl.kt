/*
 * Every step goes through AnalyticsBroadcaster.sendVote with a fixed label. These labels are what
 * arrives in analytics, so renaming one changes the reports.
 */
package unnamed

/**
 * Sends each step of the rate-app prompt to analytics as a vote.
 */
class AppRateLoggerImpl : AppRateLogger {
    override fun logShown() = AnalyticsBroadcaster.sendVote("shown")

    /**
     * A positive first answer is sent as like, and any other as dislike.
     */
    override fun logFirstAnswer(positive: Boolean) =
        AnalyticsBroadcaster.sendVote(if (positive) "like" else "dislike")

    override fun logRateAccepted() = AnalyticsBroadcaster.sendVote("rate")

    override fun logRateDeclined() = AnalyticsBroadcaster.sendVote("rate_declined")

    override fun logFeedbackAccepted() = AnalyticsBroadcaster.sendVote("feedback")

    override fun logFeedbackDeclined() = AnalyticsBroadcaster.sendVote("feedback_declined")
}

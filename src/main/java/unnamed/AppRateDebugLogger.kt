/*
 * Each step becomes one debug line under the AppRate tag, with the first answer written as like or
 * dislike.
 */
package unnamed

import android.util.Log

/**
 * Debug builds write the rate-app prompt's steps to the log instead of analytics.
 */
class AppRateDebugLogger : AppRateLogger {
    override fun logShown() = log("shown")

    override fun logFirstAnswer(positive: Boolean) = log("first answer: ${if (positive) "like" else "dislike"}")

    override fun logRateAccepted() = log("rate accepted")

    override fun logRateDeclined() = log("rate declined")

    override fun logFeedbackAccepted() = log("feedback accepted")

    override fun logFeedbackDeclined() = log("feedback declined")

    /**
     * All steps share one tag, so filtering the log by AppRate shows the whole prompt in order.
     */
    private fun log(step: String) {
        Log.d("AppRate", step)
    }
}

/*
 * One call per step; the first answer tells only whether it was positive.
 */
package unnamed

/**
 * Reports what happens to the rate-app prompt.
 */
interface AppRateLogger {
    fun logShown()
    fun logFirstAnswer(positive: Boolean)
    fun logRateAccepted()
    fun logRateDeclined()
    fun logFeedbackAccepted()
    fun logFeedbackDeclined()
}

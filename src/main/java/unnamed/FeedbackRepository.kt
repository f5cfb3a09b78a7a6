/*
 * Sends the two kinds of report, each answering once with a Boolean.
 */
package unnamed

import io.reactivex.Single

/**
 * Sends feedback and problem reports when the device is online.
 */
interface FeedbackRepository {
    fun sendFeedback(feedback: FeedbackReport): Single<Boolean>
    fun sendFeedbackEvent(feedback: ProblemReport): Single<Boolean>
}

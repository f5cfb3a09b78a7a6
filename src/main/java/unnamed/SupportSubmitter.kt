/*
 * Two kinds of report, each sent by its own call that emits one Boolean.
 */
package unnamed

import io.reactivex.Single

/**
 * Sends problem and feedback reports; each gives whether the server took it.
 */
interface SupportSubmitter {
    fun submitProblem(problem: ProblemReport): Single<Boolean>
    fun submitFeedback(feedback: FeedbackReport): Single<Boolean>
}

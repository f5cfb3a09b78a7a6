package unnamed

class SupportFeedbackSender(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val supportRepository: SupportRepository2
) {
    /**
     * Applies jobScheduler, then uiScheduler, to the repository's result.
     */
    fun sendFeedback(feedback: Feedback): ok6<Boolean> {
        return supportRepository.sendFeedback(feedback)
            .B(jobScheduler)
            .u(uiScheduler)
    }
}

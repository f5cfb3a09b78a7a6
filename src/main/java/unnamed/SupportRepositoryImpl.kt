package unnamed

import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class SupportRepositoryImpl(
    private val networkManager: NetworkManager,
    private val supportProvider: SupportProvider
) : FeedbackRepository {

    override fun sendFeedback(feedback: Feedback): ok6<Boolean> {

        // Connectivity is sampled once, when sendFeedback is called, not when the returned ok6
        // runs.
        return ok6.s(networkManager.isOnline())
            .n { networkAvailable ->
                if (networkAvailable) {
                    supportProvider.sendFeedback(feedback)
                } else {
                    // When offline, this fails with NoInternetConnectionException and
                    // supportProvider is never called.
                    ok6.k(NoInternetConnectionException())
                }
            }

    }

    override fun sendFeedbackEvent(feedback: FeedbackEvent): ok6<Boolean> {

        // Same eager connectivity check as sendFeedback.
        return ok6.s(networkManager.isOnline())
            .n { networkAvailable ->
                if (networkAvailable) {
                    supportProvider.sendFeedbackEvent(feedback)
                } else {
                    ok6.k(NoInternetConnectionException())
                }
            }

    }
}

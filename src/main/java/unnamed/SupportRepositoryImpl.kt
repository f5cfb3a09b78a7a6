/*
 * Sends feedback and problem reports through SupportSubmitter only when NetworkManager reports the
 * device online. Otherwise each returned Single fails with NoInternetConnectionException and the
 * submitter is not called.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class SupportRepositoryImpl(
    private val networkManager: NetworkManager,
    private val supportProvider: SupportSubmitter
) : FeedbackRepository {

    override fun sendFeedback(feedback: FeedbackReport): Single<Boolean> {

        // Connectivity is sampled once, when sendFeedback is called, not when the returned Single
        // runs.
        return Single.just(networkManager.isOnline())
            .flatMap { networkAvailable ->
                if (networkAvailable) {
                    supportProvider.submitFeedback(feedback)
                } else {
                    // Offline, the Single emits this error and submitFeedback is never invoked.
                    Single.error(NoInternetConnectionException())
                }
            }

    }

    /**
     * Does the same online check as sendFeedback, sampled when this method is called, but
     * delegates to submitProblem.
     */
    override fun sendFeedbackEvent(feedback: ProblemReport): Single<Boolean> {

        return Single.just(networkManager.isOnline())
            .flatMap { networkAvailable ->
                if (networkAvailable) {
                    supportProvider.submitProblem(feedback)
                } else {
                    Single.error(NoInternetConnectionException())
                }
            }

    }
}

/*
 * Loads a poll from the repository, subscribing on the job scheduler and delivering the result on
 * the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class PollsInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsRepository: NewsRepository2
) {

    fun fetchPoll(pollParams: PollParams): Single<PollResult> {
        return newsRepository.loadPoll(pollParams)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

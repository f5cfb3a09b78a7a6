/*
 * Fetches poll results from the news repository, running the request on the job scheduler and
 * delivering the result on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class SendPollDataInteractor(private val jobScheduler: Scheduler, private val uiScheduler: Scheduler,
                             private val newsRepository: NewsRepository2) {

    fun loadPoll(pollParams: PollData): Single<PollResult> {
        return newsRepository
            .fetchPoll(pollParams)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}

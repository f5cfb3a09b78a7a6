/*
 * Counts news through the repository from a request's timestamp and number, subscribing on the job
 * scheduler and emitting the result on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class LoadNewsCountUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsRepository: NewsRepository2
) {
    fun loadNewsCount(parameter: CountRequest): Single<Long> =
        newsRepository.count(parameter.getTimestamp(), parameter.getNumber())
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}

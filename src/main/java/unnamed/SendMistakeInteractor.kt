/*
 * Wraps NewsProvider.sendMistake, running it on jobScheduler and delivering the result on
 * uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Sends a mistake report to the server; true when the server took it.
 */
class SendMistakeInteractor(
    private val newsProvider: NewsProvider,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    /**
     * Errors reach the subscriber unchanged.
     */
    fun send(params: MistakeParams): Single<Boolean> = newsProvider.sendMistake(params)
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

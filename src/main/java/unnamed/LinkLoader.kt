/*
 * Loads a record for a link: the facade's load runs on the job scheduler, and the result is
 * delivered on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class LinkLoader(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val linkFacade: LinkFacade
) {

    fun observeLink(
        link: String,
    ): Single<BaseRecord> = linkFacade
        .load(link)
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}

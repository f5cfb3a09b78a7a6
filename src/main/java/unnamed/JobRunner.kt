package unnamed

import io.reactivex.Scheduler

/**
 * The schedulers that background jobs run on and report back on, with the links they load.
 */
class JobRunner(
    val jobScheduler: Scheduler,
    val uiScheduler: Scheduler,
    val linkFacade: LinkFacade
)

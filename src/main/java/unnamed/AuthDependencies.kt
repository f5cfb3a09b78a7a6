package unnamed

import io.reactivex.Scheduler
import javax.inject.Named

/**
 * What the authorization graph takes from the application's: the account repository that the other
 * features share, the bottom bar, and the job and UI schedulers.
 */
interface AuthDependencies {
    fun authRepository(): AuthRepository3

    fun bottomNavigationController(): BottomNavigationController

    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler
}

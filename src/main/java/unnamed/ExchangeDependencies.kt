package unnamed

import android.content.Context
import io.reactivex.Scheduler
import javax.inject.Named

/**
 * What the exchange graph takes from the application's: the context, the tab's router, the event
 * bus, the app's preferences, the network check, and the job and UI schedulers.
 */
interface ExchangeDependencies {
    fun context(): Context

    fun router(): DefaultSetup

    fun eventBus(): EventBus

    fun preferencesFacade(): PreferencesFacade

    fun networkManager(): NetworkManager

    fun realmWrapper(): RealmWrapper

    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler
}

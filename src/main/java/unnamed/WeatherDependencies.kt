/*
 * Declares the outside objects the weather graph needs; WeatherModule's providers take them as
 * parameters.
 */
package unnamed

import android.content.SharedPreferences
import io.reactivex.Scheduler
import javax.inject.Named
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage
import ru.terrakok.cicerone.NavigatorHolder

/**
 * What the weather graph (InjectionComponent over WeatherModule) takes from outside: the app's
 * preferences and settings store (the weather city), the realm, the network state, the event bus,
 * the region's preferences and the stored settings (the news widgets'), the weather tab's router, and the schedulers that the interactors work
 * ("io") and deliver ("main") on.
 */
interface WeatherDependencies {
    fun sharedPreferences(): SharedPreferences
    fun settingsStore(): SettingsStore
    fun realmWrapper(): RealmWrapper
    fun networkManager(): NetworkManager
    fun eventBus(): EventBus
    /**
     * WeatherModule passes this facade to the repository, the forecast provider and the news
     * widgets interactor.
     */
    fun preferencesFacade(): PreferencesFacade
    fun preferencesStorage(): PreferencesStorage
    fun router(): DefaultSetup
    fun navigatorHolder(): NavigatorHolder

    /**
     * The "io" and "main" names must match the qualifiers on WeatherModule's parameters, or Dagger
     * cannot tell the two schedulers apart.
     */
    @Named("io")
    fun jobScheduler(): Scheduler

    @Named("main")
    fun uiScheduler(): Scheduler
}

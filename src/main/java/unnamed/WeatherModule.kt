/*
 * Wires the weather graph in layers. The preferences, realm and settings feed one shared storage,
 * and that storage plus a new weather service feed one shared repository. Every screen interactor
 * and widget loader gets the repository with the io and main schedulers. Widget settings sit in
 * their own shared storage over the same preferences. The news widgets interactor is built apart
 * from the repository, over the module's context.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage
import ru.fenroria.news.lib.weather.domain.interactor.GetNewsWidgetsInteractorImpl

/**
 * The weather graph's bindings: one storage (the cities in the preferences, the weather in the
 * realm) and one repository over the weather API for the graph, and the interactors of the weather
 * screens over them, each working on the job scheduler and answering on the UI one.
 */
@Module
class WeatherModule(private val context: Context) {

    @Singleton
    @Provides
    fun provideWeatherStorage(prefs: SharedPreferences, realmWrapper: RealmWrapper, settingsStore: SettingsStore): EntityDao =
        WeatherStorage(prefs, realmWrapper, settingsStore)

    /**
     * The repository's WeatherProvider gets its own WeatherService instance from
     * WeatherService.create().
     */
    @Singleton
    @Provides
    fun provideWeatherRepository(
        weatherStorage: EntityDao,
        networkManager: NetworkManager,
        preferencesFacade: PreferencesFacade
    ): WeatherRepository =
        CityWeatherRepository(weatherStorage, WeatherProvider(WeatherService.create()), networkManager, preferencesFacade)

    /**
     * Unscoped, so each request builds a new cleaner, but always over the shared storage and realm
     * wrapper.
     */
    @Provides
    fun provideDbHandler(realmWrapper: RealmWrapper, weatherStorage: EntityDao): CacheCleaner =
        RealmCacheCleaner(realmWrapper, weatherStorage)

    /**
     * This provider and the interactor providers after it are unscoped, so each injection gets a
     * fresh object over the single repository.
     */
    @Provides
    fun provideWeatherForecastProvider(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                       weatherRepository: WeatherRepository, preferencesFacade: PreferencesFacade) =
        WeatherForecastProvider(jobScheduler, uiScheduler, weatherRepository, preferencesFacade)

    @Provides
    fun provideCitiesInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                weatherRepository: WeatherRepository) =
        CitiesInteractor(jobScheduler, uiScheduler, weatherRepository)

    @Provides
    fun provideCityWeatherUpdater(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                  weatherRepository: WeatherRepository) =
        CityWeatherUpdater(jobScheduler, uiScheduler, weatherRepository)

    @Provides
    fun provideSaveChosenCityInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                        weatherRepository: WeatherRepository) =
        SaveChosenCityInteractor(jobScheduler, uiScheduler, weatherRepository)

    @Provides
    fun provideDeleteCityInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                    weatherRepository: WeatherRepository) =
        DeleteCityInteractor(jobScheduler, uiScheduler, weatherRepository)

    @Provides
    fun provideWeatherObserver(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                               weatherRepository: WeatherRepository) =
        WeatherObserver(jobScheduler, uiScheduler, weatherRepository)

    /**
     * CityAdder is given no schedulers, only the repository.
     */
    @Provides
    fun provideCityAdder(weatherRepository: WeatherRepository) = CityAdder(weatherRepository)

    /**
     * One widget storage for the whole graph, over the same preferences as the weather storage.
     */
    @Singleton
    @Provides
    fun provideWidgetStorage(prefs: SharedPreferences): WeatherWidgetStorage = WeatherWidgetStorage(prefs)

    @Provides
    fun provideWidgetWeatherLoader(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                   weatherRepository: WeatherRepository, widgetStorage: WeatherWidgetStorage) =
        WidgetWeatherLoader(jobScheduler, uiScheduler, weatherRepository, widgetStorage)

    /**
     * WidgetUpdater gets the widget storage only, not the repository.
     */
    @Provides
    fun provideWidgetUpdater(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                             widgetStorage: WeatherWidgetStorage) =
        WidgetUpdater(jobScheduler, uiScheduler, widgetStorage)

    /**
     * Built with its own WeatherService.create(), separate from the repository's, and with the
     * context the module was constructed with.
     */
    @Provides
    fun provideNewsListInteractor(prefsStorage: PreferencesStorage, preferencesFacade: PreferencesFacade): NewsListInteractor =
        GetNewsWidgetsInteractorImpl(prefsStorage, preferencesFacade, context, WeatherService.create())
}

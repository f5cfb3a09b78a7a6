/*
 * Builds weather widget data for a widget id: it resolves a stored or default config, fetches
 * weather for the config's city alias, checks that the first returned city has the data the widget
 * type needs, and wraps it all into a WeatherWidget. Repository and storage work runs on the job
 * scheduler and results are delivered on the UI scheduler, including for the list of stored
 * widgets.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException

class WidgetWeatherLoader(
        private val jobScheduler: Scheduler,
        private val uiScheduler: Scheduler,
        private val weatherRepository: WeatherRepository,
        private val widgetStorage: WidgetConfigSource
) {

    fun loadWidget(
            widgetId: Int,
            widgetType: WidgetType,
            forceCity: Boolean = false
    ): Single<WeatherWidget> {
        // Weather is first requested with true as the second argument; on any error the same alias
        // is requested again with false. An empty city list or missing data fails the Single with
        // DataNotFoundException.
        return Single.fromCallable { resolveWidgetConfig(widgetId, widgetType, forceCity) }
                .flatMap { config ->
                    weatherRepository.getWeatherByAliases(listOf(config.cityAlias), true)
                            .onErrorResumeNext { _: Throwable -> weatherRepository.getWeatherByAliases(listOf(config.cityAlias), false) }
                            .map { weather -> Pair(config, weather) }
                }
                .map { result ->
                    if (result.second.cities.isEmpty() || !hasWeatherData(result.second.cities.get(0), widgetType)) {
                        throw DataNotFoundException("Weather data for a widget is not found")
                    }
                    createWidgetDataResult(result.first, result.second.cities.get(0), widgetId, widgetType)
                }
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }

    /** The widgets that have settings stored, for the profile's widget settings. */
    fun getWidgets(): Single<List<WeatherWidget>> =
            Single.fromCallable { widgetStorage.getItems() }
                    .subscribeOn(jobScheduler)
                    .observeOn(uiScheduler)

    private fun resolveWidgetConfig(
            widgetId: Int,
            widgetType: WidgetType,
            forceCity: Boolean
    ): WidgetConfig {
        var widgetConfig = widgetStorage.getConfig(widgetId)
        // Falls back to the first city by blocking this job-scheduler thread; if that Single
        // fails, blockingGet throws and the loadWidget Single errors.
        val currentCity = weatherRepository.getCurrentCity() ?: weatherRepository.getFirstCityOrError().blockingGet()

        if (widgetConfig != null) {
            // forceCity only rewrites an existing config's city and alias, keeping its other
            // settings; without a stored config it changes nothing, since the default already uses
            // the current city.
            if (forceCity) {
                val builder = WidgetConfig.Builder(widgetType).copyFrom(widgetConfig)
                builder.setCity(currentCity.title)
                builder.setCityAlias(currentCity.alias)
                widgetConfig = builder.build()
            }
        }

        weatherRepository.removeCity(null)

        // With no stored config, a new one for the current city is built with updateFrequency
        // 3600; it is returned but not stored here.
        return widgetConfig ?: WidgetConfig.Builder(widgetType, currentCity.title, currentCity.alias, updateFrequency = 3600)
                .build()
    }

    /**
     * Every type needs current weather, and Widget4x1Forecast and Widget4x2 also need a non-empty
     * forecast, so a Widget4x2 with an empty forecast fails while other types pass on current
     * weather alone.
     */
    private fun hasWeatherData(data: CityWeatherData?, widgetType: WidgetType): Boolean {
        return data != null
                && data.currentWeather != null
                && (widgetType != WidgetType.Widget4x1Forecast || !data.forecast.isEmpty())
                && (widgetType != WidgetType.Widget4x2 || !data.forecast.isEmpty())
    }

    private fun createWidgetDataResult(
            widgetConfig: WidgetConfig,
            weatherData: CityWeatherData,
            widgetId: Int,
            widgetType: WidgetType
    ) = WeatherWidget(widgetId, widgetConfig, widgetType.build(weatherData, widgetConfig))

    companion object
}

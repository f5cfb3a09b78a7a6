/*
 * Streams the forecast list for the preferred weather city id as Resource states. It emits a
 * loading state first, then cached or success results carrying the current city's index. Failures
 * become an error Resource instead of an error signal. Work runs on jobScheduler and results
 * arrive on uiScheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

class WeatherForecastProvider(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository,
    private val preferencesFacade: PreferencesFacade
) {
    fun getForecasts(forceRefresh: Boolean): Observable<Resource<CityWeatherData>> {
        val cityId = preferencesFacade.getWeatherCityId()
        // This call blocks the calling thread inside getForecasts, before any subscription, and
        // throws if the names stream ends empty.
        val currentCity: String = weatherRepository.getCityNames().blockingFirst()

        return weatherRepository.getCityWeather(cityId, forceRefresh)
            .map { weatherData ->
                if (weatherData.isFromCache) {
                    val result = weatherData.cities
                    val index = getLocationIndex(currentCity, result)
                    Resource.Companion.cached(result, listOf(index))
                } else {
                    val result = weatherData.cities
                    val index = getLocationIndex(currentCity, result)
                    Resource.Companion.success(result, listOf(index))
                }
            }
            .onErrorReturn { WeatherErrorMapper(it) }
            .startWith(Resource.Companion.loading())
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

    private fun getLocationIndex(
        locationName: String,
        forecasts: List<CityWeatherData>
    ): Int {
        for (i in forecasts.indices) {
            // Matches on each forecast's city alias; with no match the method returns 0, which
            // points at the first forecast.
            if (locationName == forecasts[i].city.alias) {
                return i
            }
        }
        return 0
    }
}

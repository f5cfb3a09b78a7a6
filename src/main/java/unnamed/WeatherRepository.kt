/*
 * Declares the weather data operations that WeatherModule binds to CityWeatherRepository and hands
 * to the interactors; cities and weather come back as Observable or Single streams.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

interface WeatherRepository {
    fun getCityNames(): Observable<String>

    /**
     * Nullable, so callers must handle having no city.
     */
    fun getCurrentCity(): City?

    fun isCityAvailable(city: City): Observable<Boolean>

    fun removeCity(city: City?)

    fun getCityWeather(count: Int, refresh: Boolean): Observable<CityWeather>

    fun getFirstCityOrError(): Single<City>

    fun saveCityCollection(cities: Collection<City>): Observable<Boolean>

    fun removeCityItem(parameter: City): Observable<Boolean>

    fun searchCities(query: String): Observable<WeatherCityList>

    fun getWeatherByAliases(aliasesList: List<String>, refresh: Boolean): Single<CityWeather>

    fun removeCityCollection(cities: Collection<City>): Observable<Boolean>
}

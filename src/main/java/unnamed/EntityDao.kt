package unnamed

/**
 * Storage of the weather cities, their current weather and their forecast, keyed by city alias.
 */
interface EntityDao {
    fun updateAll(keys: List<String>, entries: List<DailyAstronomy>)

    fun findAllByKeys(keys: List<String>): List<DailyAstronomy>

    fun getWeatherCities(regionId: Int): List<City>

    fun insertAll(weather: List<CurrentWeather>)

    /**
     * Removes the city of [key] from the stored list.
     */
    fun removeCity(key: String): Boolean

    /**
     * Saves [cities]: a stored city of the same alias is replaced in its place, a new one is added
     * at the end.
     */
    fun storeCities(cities: Collection<City>): Boolean

    fun findAllByNames(names: List<String>): List<City>

    fun findByKeys(keys: List<String>): List<CurrentWeather>

    /**
     * The stored city of [key], or a city with an empty alias when there is none.
     */
    fun findByKey(key: String): City

    /**
     * Makes [city] the current city, the one [getName] gives.
     */
    fun setCurrentCity(city: City): Boolean

    fun getName(): String

    /**
     * The city chosen for a widget, or null when none is.
     */
    fun widgetCity(): City?

    /**
     * Keeps [city] as the city chosen for a widget; null clears it.
     */
    fun setWidgetCity(city: City?)
}

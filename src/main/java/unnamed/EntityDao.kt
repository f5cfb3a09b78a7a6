package unnamed

/**
 * Storage of the weather cities, their current weather and their forecast, keyed by city alias.
 */
interface EntityDao {
    fun updateAll(keys: List<String>, entries: List<DailyAstronomy>)

    fun findAllByKeys(keys: List<String>): List<DailyAstronomy>

    fun getWeatherCities(regionId: Int): List<City>

    fun insertAll(weather: List<CurrentWeather>)

    fun containsKey(key: String): Boolean

    /**
     * Replaces the stored city list with [cities].
     */
    fun deleteAll(cities: Collection<City>): Boolean

    fun findAllByNames(names: List<String>): List<City>

    fun findByKeys(keys: List<String>): List<CurrentWeather>

    /**
     * The stored city of [key], or a city with an empty alias when there is none.
     */
    fun findByKey(key: String): City

    fun exists(city: City): Boolean

    fun getName(): String

    fun createEntity(): City

    fun delete(city: City)
}

package unnamed

/**
 * Storage contract for cities, current weather and daily astronomy; nullable keys and names are
 * accepted as given, with lookups returning nullable results.
 */
interface EntityDao {
    fun updateAll(keys: List<String>, entries: List<DailyAstronomy>)

    fun findAllByKeys(keys: Collection<String?>): List<DailyAstronomy>

    fun findPage(page: Int): List<City2?>

    fun insertAll(weather: List<CurrentWeather>)

    fun containsKey(key: String?): Boolean

    fun deleteAll(cities: Collection<City2?>): Boolean

    fun findAllByNames(names: List<String?>): List<City2?>

    fun findByKeys(keys: Collection<String?>): List<CurrentWeather?>

    fun findByKey(key: String?): City2?

    fun exists(city: City2?): Boolean

    fun currentKey(): String?

    fun findFirst(): City2?

    fun insert(city: City2?)
}

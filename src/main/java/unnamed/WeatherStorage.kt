/*
 * Keeps weather cities as one Gson JSON list in SharedPreferences, and current weather and
 * forecasts as Realm objects. It converts between app models and stored objects on each read and
 * write. Every list read parses the JSON again, so a commit by saveCities is visible to the next
 * call. Realm work opens a realm per call and closes it with use.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import io.realm.kotlin.where
import ru.fenroria.news.lib.weather.data.response.BaseResponseObject
import ru.fenroria.news.lib.weather.data.response.WaterResponseObject
import ru.fenroria.news.lib.weather.data.storage.entities.CurrentWeatherStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.ForecastStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.HourStoredObject
import ru.fenroria.news.lib.weather.data.storage.entities.WaterStoredObject
import kotlin.math.roundToInt

/**
 * The weather storage: the city list and the widget's city in preferences, current weather and
 * forecast in Realm. The current city is the one the settings hold.
 */
class WeatherStorage(
    private val prefs: SharedPreferences,
    private val realmWrapper: RealmWrapper,
    private val settingsStore: SettingsStore
) : EntityDao {

    private val gson = Gson()

    /**
     * A missing key reads as "[]", an empty list; cities come back ordered by position, not by
     * insertion.
     */
    private fun cities(): List<City> =
        gson.fromJson<List<City>>(prefs.getString(CITIES_KEY, "[]"), object : TypeToken<List<City>>() {}.type)
            .sortedBy { it.position }

    override fun getWeatherCities(regionId: Int): List<City> = cities()

    /**
     * Result order follows position, not the order of names; names with no stored city are
     * dropped.
     */
    override fun findAllByNames(names: List<String>): List<City> = cities().filter { it.alias in names }

    /**
     * An unknown alias yields a default City() instead of null.
     */
    override fun findByKey(key: String): City = cities().firstOrNull { it.alias == key } ?: City()

    /**
     * Removes every city with that alias and returns whether the synchronous commit succeeded.
     */
    override fun removeCity(key: String): Boolean = saveCities(cities().filter { it.alias != key })

    /**
     * Only the alias goes to the settings, and the result is always true.
     */
    override fun setCurrentCity(city: City): Boolean {
        settingsStore.setCurrentWeatherCity(city.alias)
        return true
    }

    /**
     * Returns the current city's alias from the settings, not a City.
     */
    override fun getName(): String = settingsStore.currentWeatherCity

    override fun widgetCity(): City? = prefs.getString(WIDGET_CITY_KEY, null)?.let { gson.fromJson(it, City::class.java) }

    /**
     * A null city puts a null string, which SharedPreferences treats as removing the key; apply
     * writes asynchronously.
     */
    override fun setWidgetCity(city: City?) {
        prefs.edit().putString(WIDGET_CITY_KEY, city?.let { gson.toJson(it) }).apply()
    }

    /**
     * Merges by alias: stored cities keep their slot but take the incoming copy, and new ones are
     * appended. Stored [a, b] with incoming [b2, c] saves [a, b2, c].
     */
    override fun storeCities(cities: Collection<City>): Boolean {
        val saved = cities().map { city -> cities.firstOrNull { it.alias == city.alias } ?: city }
        return saveCities(saved + cities.filter { city -> saved.none { it.alias == city.alias } })
    }

    private fun saveCities(cities: List<City>) = prefs.edit().putString(CITIES_KEY, gson.toJson(cities)).commit()

    /**
     * Converts inside use because managed Realm objects cannot be read after the realm closes;
     * keys with no stored weather are skipped.
     */
    override fun findByKeys(keys: List<String>): List<CurrentWeather> = realmWrapper.getRealm().use { realm ->
        keys.mapNotNull { realm.where<CurrentWeatherStoredObject>().equalTo("city", it).findFirst()?.toCurrentWeather() }
    }

    /**
     * Each key's days are sorted by date, and the keys follow the order given.
     */
    override fun findAllByKeys(keys: List<String>): List<DailyAstronomy> = realmWrapper.getRealm().use { realm ->
        keys.flatMap { key ->
            realm.where<ForecastStoredObject>().equalTo("city", key).findAll().sort("date").map { it.toDailyAstronomy() }
        }
    }

    /**
     * Replaces each city's current weather: older objects for that city are deleted, with their
     * children, before the new copy is added.
     */
    override fun insertAll(weather: List<CurrentWeather>) = write { realm ->
        weather.forEach { current ->
            realm.where<CurrentWeatherStoredObject>().equalTo("city", current.city).findAll().toList()
                .forEach { it.cascadeDelete() }
            realm.copyToRealm(current.toStoredObject())
        }
    }

    /**
     * Deletes the forecasts of every listed key first, then inserts all entries; an entry whose
     * city is not in keys is added beside that city's older days.
     */
    override fun updateAll(keys: List<String>, entries: List<DailyAstronomy>) = write { realm ->
        keys.forEach { key ->
            realm.where<ForecastStoredObject>().equalTo("city", key).findAll().toList().forEach { it.cascadeDelete() }
        }
        entries.forEach { realm.copyToRealm(it.toStoredObject()) }
    }

    /**
     * The block runs between beginTransaction and commitTransaction, on a realm that use closes
     * afterward.
     */
    private fun write(block: (Realm) -> Unit) = realmWrapper.getRealm().use { realm ->
        realm.beginTransaction()
        block(realm)
        realm.commitTransaction()
    }

    private fun CurrentWeather.toStoredObject() = CurrentWeatherStoredObject().also { stored ->
        stored.city = city
        stored.cloud = cloud
        stored.windDir = windDir
        stored.windSpeed = windSpeed
        stored.precipitation = precipitation
        stored.lengthDayHuman = lengthDayHuman
        stored.sunrise = sunrise
        stored.sunset = sunset
        stored.magneticStatus = magneticStatus
        stored.moonPhase = moonPhase
        stored.iconKey = iconKey
        stored.pressure = pressure
        // Temperature is stored rounded: 21.6 is stored as 22 and reads back as 22.0.
        stored.temperature = temperature.roundToInt()
        stored.humidity = humidity
        // The UV index is stored as a Float and rounded back to an Int on read.
        stored.uvIndex = uvIndex.toFloat()
        stored.timeLog = updatedAt
        stored.feelTemperature = feelTemperature
        stored.temperatureTrend = temperatureTrend
        stored.precipValue = precipValue
        stored.solarRadiation = solarRadiation
        stored.radiation = radiation
        // A missing water temperature or level becomes 0.
        water.forEach {
            stored.water.add(WaterStoredObject().apply {
                title = it.title
                temperature = it.temperature?.value?.roundToInt() ?: 0
                level = it.level?.value?.roundToInt() ?: 0
            })
        }
    }

    /**
     * Water entries are rebuilt as response objects, with their values as Floats.
     */
    private fun CurrentWeatherStoredObject.toCurrentWeather() = CurrentWeather(
        city = city, cloud = cloud, windDir = windDir, windSpeed = windSpeed, precipitation = precipitation,
        lengthDayHuman = lengthDayHuman, sunrise = sunrise, sunset = sunset, magneticStatus = magneticStatus,
        moonPhase = moonPhase, iconKey = iconKey, pressure = pressure, temperature = temperature.toFloat(),
        humidity = humidity, uvIndex = uvIndex.roundToInt(), updatedAt = timeLog,
        feelTemperature = feelTemperature, temperatureTrend = temperatureTrend, precipValue = precipValue,
        solarRadiation = solarRadiation, radiation = radiation,
        water = water.map {
            WaterResponseObject().apply {
                title = it.title
                temperature = BaseResponseObject().apply { value = it.temperature.toFloat() }
                level = BaseResponseObject().apply { value = it.level.toFloat() }
            }
        }
    )

    private fun DailyAstronomy.toStoredObject() = ForecastStoredObject().also { stored ->
        stored.date = dateMillis
        // timeLog records when the day was stored, not a server time.
        stored.timeLog = System.currentTimeMillis()
        stored.sunrise = sunrise
        stored.sunset = sunset
        stored.moonPhase = moonPhase
        stored.city = city
        hours.forEach { condition ->
            stored.hours.add(HourStoredObject().apply {
                hour = condition.hour
                temperature = condition.temperature
                humidity = condition.humidity
                pressure = condition.pressure
                windSpeed = condition.windSpeed
                windDir = condition.windDir
                precipitation = condition.precipitation
                icon = condition.icon
            })
        }
    }

    /**
     * Hours come back sorted by hour, whatever order they were stored in.
     */
    private fun ForecastStoredObject.toDailyAstronomy() = DailyAstronomy(
        dateMillis = date, sunrise = sunrise, sunset = sunset, moonPhase = moonPhase, city = city,
        hours = hours.sortedBy { it.hour }.map {
            WeatherCondition(
                temperature = it.temperature, humidity = it.humidity, pressure = it.pressure,
                windSpeed = it.windSpeed, windDir = it.windDir, precipitation = it.precipitation, icon = it.icon,
                hour = it.hour
            )
        }
    )

    companion object {
        private const val CITIES_KEY = "weather_cities"
        private const val WIDGET_CITY_KEY = "weather_widget_city"
    }
}

/*
 * Maps weather API responses into the app's city, current-weather and forecast models. Each public
 * call forwards to WeatherService and maps every response entry with a private converter. Missing
 * nested fields become empty strings or zeros, and dates become epoch millis.
 */
package unnamed

import io.reactivex.Observable
import ru.fenroria.news.lib.weather.data.response.CityResponseObject
import ru.fenroria.news.lib.weather.data.response.CurrentWeatherResponseObject
import ru.fenroria.news.lib.weather.data.response.ForecastResponseObject
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Loads cities, current weather and forecast from the weather API; several cities go in one
 * request as comma-separated aliases.
 */
class WeatherProvider(private val weatherService: WeatherService) {

    fun getCities(regionId: Int): Observable<List<City>> =
        weatherService.getCitiesByRegion(regionId).map { response -> response.cities.map { it.toCity() } }

    fun searchCities(query: String): Observable<List<City>> =
        weatherService.searchCities(query).map { response -> response.cities.map { it.toCity() } }

    /**
     * Aliases go as one comma-joined argument: a list of a, b and c becomes "a,b,c".
     */
    fun getCurrentWeather(aliases: List<String>): Observable<List<CurrentWeather>> =
        weatherService.getCurrentWeather(aliases.joinToString(","))
            .map { response -> response.currentList.map { it.toCurrentWeather() } }

    /**
     * Forecast days keep the order in which the response lists them.
     */
    fun getForecast(aliases: List<String>): Observable<List<DailyAstronomy>> =
        weatherService.getForecast(aliases.joinToString(","))
            .map { response -> response.forecastList.map { it.toDailyAstronomy() } }

    /**
     * Arguments are positional: the current time is stamped as the city's time, and the flag is
     * always false.
     */
    private fun CityResponseObject.toCity() =
        City(id, alias, title, region, System.currentTimeMillis(), false, timezone)

    /**
     * Numeric fields are rounded with roundToInt, ties upward (1012.5 becomes 1013), which throws
     * on NaN. Temperature stays a Float, and updatedAt is the mapping time, not a server time.
     */
    private fun CurrentWeatherResponseObject.toCurrentWeather() = CurrentWeather(
        time = parseDate(date),
        city = links?.city ?: "",
        cloud = cloud?.title ?: "",
        precipitation = precipitation?.title ?: "",
        pressure = pressure.roundToInt(),
        humidity = humidity.roundToInt(),
        temperature = temperature,
        uvIndex = uvIndex.roundToInt(),
        lengthDayHuman = astronomy?.lengthDayHuman ?: "",
        sunrise = astronomy?.sunrise ?: "",
        sunset = astronomy?.sunset ?: "",
        moonPhase = astronomy?.moonPhase ?: "",
        magneticStatus = magneticStatus ?: "",
        iconKey = icon ?: "",
        updatedAt = System.currentTimeMillis(),
        water = water ?: emptyList(),
        feelTemperature = feelLikeTemperature.roundToInt(),
        temperatureTrend = temperatureTrend.roundToInt(),
        precipValue = precipitation?.dayValue ?: 0f,
        solarRadiation = solarRadiation.roundToInt(),
        radiation = radiation.roundToInt()
    )

    /**
     * dateMillis is midnight of the date in the device's default time zone, since SimpleDateFormat
     * uses that zone.
     */
    private fun ForecastResponseObject.toDailyAstronomy() = DailyAstronomy(
        dateMillis = parseDate(date),
        sunrise = astronomy?.sunrise ?: "",
        sunset = astronomy?.sunset ?: "",
        moonPhase = astronomy?.moonPhase ?: "",
        city = links?.city ?: "",
        hours = hours.orEmpty().map {
            // A missing average becomes 0, which cannot be told apart from a real 0.
            WeatherCondition(
                temperature = it.temperature?.avg?.roundToInt() ?: 0,
                humidity = it.humidity?.avg?.roundToInt() ?: 0,
                pressure = it.pressure?.avg?.roundToInt() ?: 0,
                precipitation = it.precipitation?.title ?: "",
                icon = it.icon,
                hour = it.hour
            )
        }
    )

    /** A date of the form 2026-12-13 (a time after it is ignored); 0 when there is none. */
    private fun parseDate(date: String?): Long =
        date?.takeIf { it.length >= 10 }?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it.take(10))?.time } ?: 0L
}

/*
 * Holds one snapshot of current weather readings as fixed values, with every field defaulting to
 * zero, an empty string or an empty list so an instance can be built with no arguments.
 */
package unnamed

import ru.fenroria.news.lib.weather.data.response.WaterResponseObject

/**
 * A plain class rather than a data class, so equality and hashing compare instances by identity.
 */
class CurrentWeather(
    val time: Long = 0,
    val city: String = "",
    val tempDay: Int = 0,
    val tempNight: Int = 0,
    val cloud: String = "",
    val windDegrees: Int = 0,
    val windDir: String = "",
    val windSpeed: Int = 0,
    val pressure: Int = 0,
    val precipitation: String = "",
    val visibility: Float = 0f,
    val temperature: Float = 0f,
    val lengthDayHuman: String = "",
    val sunrise: String = "",
    val sunset: String = "",
    val humidity: Int = 0,
    val dayLength: Int = 0,
    val magneticStatus: String = "",
    val moonPhase: String = "",
    val moonDay: Int = 0,
    val uvIndex: Int = 0,
    val iconKey: String = "",
    val updatedAt: Long = 0,
    val water: List<WaterResponseObject> = ArrayList(),
    val feelTemperature: Int = 0,
    val temperatureTrend: Int = 0,
    val precipValue: Float = 0f,
    val solarRadiation: Int = 0,
    val radiation: Int = 0
)

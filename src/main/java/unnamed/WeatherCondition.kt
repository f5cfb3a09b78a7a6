/*
 * Plain weather reading; every field defaults to 0 or an empty string when not given.
 */
package unnamed

class WeatherCondition(
    val temperature: Int = 0,
    val feelsLikeTemperature: Int = 0,
    val humidity: Int = 0,
    val windSpeed: Int = 0,
    val pressure: Int = 0,
    val windDir: String = "",
    val precipitation: String = "",
    val icon: String = "",
    val hour: Int = 0
)

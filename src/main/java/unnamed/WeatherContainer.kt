package unnamed

/**
 * Current weather and forecast loaded for the aliases; any part may be null, so callers check.
 */
class WeatherContainer(
    val aliases: List<String>?,
    val currentWeather: List<CurrentWeather>?,
    val forecast: List<DailyAstronomy>?
)

package unnamed

/**
 * The lists and their elements may all be null, so callers must check both.
 */
class WeatherContainer(
    val strings: List<String?>?,
    val entries: List<CurrentWeather?>?,
    val extras: List<DailyAstronomy?>?
)

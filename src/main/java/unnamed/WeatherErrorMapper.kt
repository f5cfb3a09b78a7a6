/*
 * Wraps any Throwable in an error Resource typed for city weather data.
 */
package unnamed

object WeatherErrorMapper {
    operator fun invoke(error: Throwable): Resource<CityWeatherData> =
        Resource.Companion.error(error)
}

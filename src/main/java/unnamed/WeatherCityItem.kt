/*
 * Wraps one stored city's weather for a row of the editable list.
 */
package unnamed

/**
 * A stored city with its weather in the editable city list.
 */
class WeatherCityItem(private val data: CityWeatherData) {
    fun holdedData(): CityWeatherData = data
}

package unnamed

/**
 * The weather of the cities shown, with the position of the selected one.
 */
class WeatherModel(val cities: List<CityWeatherData>, val selectedPosition: Int = 0)

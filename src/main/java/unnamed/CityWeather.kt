package unnamed

/**
 * Weather of the cities; isFromCache when it comes from storage that needs a refresh.
 */
class CityWeather(val cities: List<CityWeatherData>, val isFromCache: Boolean = false)

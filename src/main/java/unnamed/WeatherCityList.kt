package unnamed

/**
 * The cities found by a search.
 */
class WeatherCityList(val cities: List<City>)

package unnamed

/**
 * Pairs a city with its current weather, which may be null.
 */
class CityConfig(val city: City2, val settings: CurrentWeather?)

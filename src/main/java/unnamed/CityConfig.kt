/*
 * Pairs a City with its CurrentWeather settings, which may be null.
 */
package unnamed

data class CityConfig(val city: City, val settings: CurrentWeather?)

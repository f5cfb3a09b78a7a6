/*
 * Exposes a slot's detail values; only wind direction may be null.
 */
package unnamed

/**
 * The detail values of a weather slot, preformatted for display except humidity.
 */
interface WeatherDetails {
    fun getFeelTemperature(): String

    fun getWindDirection(): String?

    fun getWind(): String

    fun getHumidity(): Int

    fun getPressure(): Int
}

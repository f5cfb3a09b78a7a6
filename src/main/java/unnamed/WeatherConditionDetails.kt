/*
 * Holds detailed weather for one location. The city, icon and temperatures go to WeatherSlotBase,
 * while feel temperature, wind, humidity and pressure come back unchanged through the
 * WeatherDetails getters.
 */
package unnamed

class WeatherConditionDetails(
    cityName: String,
    weatherIconUrl: String,
    minTemp: Int,
    maxTemp: Int,
    temperature: Int,
    val location: String,
    private val feelTemp: String,
    private val windInfo: String,
    private val windDirection: String,
    private val humidity: Int,
    private val pressure: Int
) : WeatherSlotBase(cityName, weatherIconUrl, minTemp, maxTemp, temperature), WeatherDetails {
    override fun getFeelTemperature(): String {
        return feelTemp
    }

    /**
     * The return type is nullable, but the getter always returns the non-null constructor string.
     */
    override fun getWindDirection(): String? {
        return windDirection
    }

    override fun getWind(): String {
        return windInfo
    }

    override fun getHumidity(): Int {
        return humidity
    }

    override fun getPressure(): Int = pressure
}

package unnamed

/**
 * Detailed weather slot; feel temperature, wind and direction stay preformatted strings, while
 * humidity and pressure are integers.
 */
class WeatherConditionDetails(
    id: Int,
    icon: String,
    minTemperature: Int,
    maxTemperature: Int,
    timestamp: Long,
    private val description: String,
    private val feelTemperature: String,
    private val wind: String,
    private val windDirection: String,
    private val humidity: Int,
    private val pressure: Int
) : WeatherSlotBase(id, icon, minTemperature, maxTemperature, timestamp), WeatherDetails {
    override fun getFeelTemperature(): String {
        return feelTemperature
    }

    /**
     * Declared nullable by the interface, though this class always returns a non-null string.
     */
    override fun getWindDirection(): String? {
        return windDirection
    }

    override fun getWind(): String {
        return wind
    }

    override fun getHumidity(): Int {
        return humidity
    }
}

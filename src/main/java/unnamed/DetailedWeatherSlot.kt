package unnamed

/**
 * The 4x2 widget's slot: the forecasts and the details of the current weather.
 */
class DetailedWeatherSlot(
    cityName: String,
    weatherIconUrl: String,
    minTemp: Int,
    maxTemp: Int,
    temperature: Int,
    dailyForecast: List<ForecastItem>,
    hourlyForecast: List<ForecastItem>,
    private val feelTemp: String,
    private val windInfo: String,
    private val windDirection: String,
    private val humidity: Int,
    private val pressure: Int
) : ForecastWeatherSlot(cityName, weatherIconUrl, minTemp, maxTemp, temperature, dailyForecast, hourlyForecast),
    WeatherDetails {
    override fun getFeelTemperature(): String = feelTemp

    override fun getWindDirection(): String? = windDirection

    override fun getWind(): String = windInfo

    override fun getHumidity(): Int = humidity

    override fun getPressure(): Int = pressure
}

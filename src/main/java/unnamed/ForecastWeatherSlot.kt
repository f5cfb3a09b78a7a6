package unnamed

/**
 * The slot of the forecast widgets: the current weather and the forecasts by day and by hour.
 */
open class ForecastWeatherSlot(
    cityName: String,
    weatherIconUrl: String,
    minTemp: Int,
    maxTemp: Int,
    temperature: Int,
    val dailyForecast: List<ForecastItem>,
    val hourlyForecast: List<ForecastItem>
) : WeatherSlotBase(cityName, weatherIconUrl, minTemp, maxTemp, temperature)

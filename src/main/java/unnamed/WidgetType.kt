/*
 * Enumerates four weather widget sizes, and each constant supplies three things. build turns
 * CityWeatherData into the slot model its layout needs, getLayoutId names that layout, and
 * createViewState makes a new renderer for a location id. The protected helpers do the shared data
 * work: a temperature range from the first forecast day, one daily item per later day, and the
 * next few slots after the current time. Every build reads currentWeather with !!, so it throws
 * when current weather is missing.
 */
package unnamed

import java.util.Collections
import kotlin.math.roundToInt
import ru.fenroria.news.lib.weather.R

enum class WidgetType {
    /**
     * Compact forecast: the base slot fields, plus the daily list and the next 3 upcoming hourly
     * slots.
     */
    Widget4x1Forecast {
        override fun build(weatherData: CityWeatherData, config: WidgetConfig): WeatherSlotBase {
            val currentWeather = weatherData.currentWeather!!
            val forecastData = weatherData.forecast
            val (minTemp, maxTemp) = getTemperatureRange(forecastData)
            val dailyForecast = dailyForecast(forecastData)
            val hourlyForecast = hourlyForecast(forecastData, 3)

            // Passing maxTemp as minTemp undoes the reversed Pair from getTemperatureRange, so the
            // slot's minTemp ends up as the first day's hours[1] and its maxTemp as hours[3].
            return ForecastWeatherSlot(
                cityName = weatherData.city.title,
                weatherIconUrl = currentWeather.iconKey,
                minTemp = maxTemp,
                maxTemp = minTemp,
                temperature = currentWeather.temperature.roundToInt(),
                dailyForecast = dailyForecast,
                hourlyForecast = hourlyForecast
            )
        }

        override fun getLayoutId(): Int = R.layout.weather_widget_4x1

        override fun createViewState(currentLocationId: Int): AbstractWeatherWidget {
            return Forecast4x1WidgetRenderer(currentLocationId)
        }
    },
    /**
     * Detailed layout: the same lists as Widget4x1Forecast, plus feels-like temperature, wind,
     * humidity and pressure from the current weather.
     */
    Widget4x2 {
        override fun build(weatherData: CityWeatherData, config: WidgetConfig): WeatherSlotBase {
            val currentWeather = weatherData.currentWeather!!
            val forecastData = weatherData.forecast
            val (minTemp, maxTemp) = getTemperatureRange(forecastData)
            val dailyForecast = dailyForecast(forecastData)
            // Six upcoming slots here, against three in Widget4x1Forecast.
            val hourlyForecast = hourlyForecast(forecastData, 6)
            return DetailedWeatherSlot(
                cityName = weatherData.city.title,
                weatherIconUrl = currentWeather.iconKey,
                minTemp = maxTemp,
                maxTemp = minTemp,
                temperature = currentWeather.temperature.roundToInt(),
                dailyForecast = dailyForecast,
                hourlyForecast = hourlyForecast,
                feelTemp = TemperatureFormatter.format(currentWeather.feelTemperature.toString()),
                windInfo = currentWeather.windSpeed.toString(),
                windDirection = currentWeather.windDir,
                humidity = currentWeather.humidity,
                pressure = currentWeather.pressure
            )
        }

        override fun getLayoutId(): Int = R.layout.weather_widget_4x2

        override fun createViewState(currentLocationId: Int): AbstractWeatherWidget {
            return WeatherWidget4x2Renderer(currentLocationId)
        }
    },
    /**
     * Smallest widget: only the base slot fields, with no daily or hourly lists.
     */
    Widget2x1 {
        override fun build(weatherData: CityWeatherData, config: WidgetConfig): WeatherSlotBase {
            val currentWeather = weatherData.currentWeather!!
            val (minTemp, maxTemp) = getTemperatureRange(weatherData.forecast)
            return WeatherSlotBase(
                cityName = weatherData.city.title,
                weatherIconUrl = currentWeather.iconKey,
                minTemp = maxTemp,
                maxTemp = minTemp,
                temperature = currentWeather.temperature.roundToInt(),
            )
        }

        override fun getLayoutId(): Int = R.layout.weather_widget_2x1

        override fun createViewState(currentLocationId: Int): AbstractWeatherWidget {
            return Weather2x1WidgetRenderer(currentLocationId)
        }
    },
    /**
     * Current conditions with detail fields and a location line, but no forecast lists. The
     * location joins currentWeather.city and the city title with ", " before
     * WeatherUtils.formatDescription.
     */
    Widget4x1Info {
        override fun build(weatherData: CityWeatherData, config: WidgetConfig): WeatherSlotBase {
            val currentWeather = weatherData.currentWeather!!
            val (minTemp, maxTemp) = getTemperatureRange(weatherData.forecast)
            return WeatherConditionDetails(
                cityName = weatherData.city.title,
                weatherIconUrl = currentWeather.iconKey,
                minTemp = maxTemp,
                maxTemp = minTemp,
                temperature = currentWeather.temperature.roundToInt(),
                location = WeatherUtils.formatDescription("${currentWeather.city}, ${weatherData.city.title}"),
                feelTemp = TemperatureFormatter.format(currentWeather.feelTemperature.toString()),
                windInfo = currentWeather.windSpeed.toString(),
                windDirection = currentWeather.windDir,
                humidity = currentWeather.humidity,
                pressure = currentWeather.pressure
            )
        }

        override fun getLayoutId(): Int = R.layout.weather_widget_4x1_info

        override fun createViewState(currentLocationId: Int): AbstractWeatherWidget {
            return WeatherInfo4x1WidgetRenderer(currentLocationId)
        }
    };

    /**
     * Returns a new renderer bound to the given location id; each constant picks its own renderer
     * class.
     */
    abstract fun createViewState(currentLocationId: Int): AbstractWeatherWidget

    /**
     * Reads the feels-like temperatures of hours[1] and hours[3] of the first forecast day. With
     * an empty forecast or fewer than 4 hours, both stay Int.MAX_VALUE. The Pair comes back as
     * (hours[3], hours[1]). Every build destructures it as (minTemp, maxTemp) and passes the
     * values crossed, so changing only this order would swap the values on screen.
     */
    protected fun getTemperatureRange(forecast: List<DailyAstronomy>): Pair<Int, Int> {
        var minTemp = Int.MAX_VALUE
        var maxTemp = Int.MAX_VALUE
        if (forecast.isNotEmpty() && forecast[0].hours.size >= 4) {
            minTemp = forecast[0].hours[1].feelsLikeTemperature
            maxTemp = forecast[0].hours[3].feelsLikeTemperature
        }
        return Pair(maxTemp, minTemp)
    }

    /**
     * Skips index 0, the first forecast day, and takes hours[2] of every later day that has more
     * than 2 hours. Shorter days are dropped, so a 7-day forecast yields at most 6 items.
     */
    protected fun dailyForecast(forecast: List<DailyAstronomy>): List<ForecastItem> {
        if (forecast.isEmpty()) return Collections.emptyList()
        val forecastItems = mutableListOf<ForecastItem>()
        for (i in 1 until forecast.size) {
            if (forecast[i].hours.size > 2) {
                val hour = forecast[i].hours[2]
                forecastItems.add(
                    ForecastItem(
                        weekday = formatWeekday(forecast[i].dateMillis, false),
                        icon = hour.icon,
                        temperature = hour.feelsLikeTemperature
                    )
                )
            }
        }
        return forecastItems
    }

    /**
     * Treats hour index i of a day as dateMillis plus i × 6 hours, and collects slots later than
     * now across days until the requested number is reached. With hours = 3, a day starting at
     * midnight and now at 10:00, indices 0 and 1 are skipped and 2 and 3 are taken. Index 0 of the
     * next day completes the three.
     */
    protected fun hourlyForecast(forecast: List<DailyAstronomy>, hours: Int): List<ForecastItem> {
        val forecastItems = mutableListOf<ForecastItem>()
        var count = 0
        // The time is read once, so every slot is compared against the same instant.
        val now = System.currentTimeMillis()
        daysLoop@ for (day in forecast) {
            val instant = day.dateMillis
            for (i in day.hours.indices) {
                val hourTimestamp = instant + 1000 * 60 * 60 * 6 * i
                if (now < hourTimestamp && count < hours) {
                    // The label comes from Weekday.fromIndex of the hour index i, not from the
                    // day's date.
                    val hour = day.hours[i]
                    forecastItems.add(
                        ForecastItem(
                            weekday = Weekday.fromIndex(i).toString(),
                            icon = hour.icon,
                            temperature = hour.feelsLikeTemperature
                        )
                    )
                    count++
                }
                // Checked after every index, so both loops stop as soon as the requested count is
                // met; with hours = 0 nothing is added.
                if (count >= hours) break@daysLoop
            }
        }
        return forecastItems
    }

    /**
     * Each constant returns its own WeatherSlotBase subtype, or the base class itself for
     * Widget2x1.
     */
    abstract fun build(weatherData: CityWeatherData, config: WidgetConfig): WeatherSlotBase

    /**
     * The layout resource for the slot that build returns for the same constant.
     */
    abstract fun getLayoutId(): Int

    companion object
}

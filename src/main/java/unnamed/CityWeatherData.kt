/*
 * Holds a city with its optional current weather and a list of daily forecasts. A Builder collects
 * them, and build requires a city. isExpired checks whether the current weather is older than ten
 * minutes.
 */
package unnamed

class CityWeatherData(val city: City, val currentWeather: CurrentWeather?, val forecast: List<DailyAstronomy>) {

    /**
     * A null currentWeather counts as updated at time 0, so the data is then always expired.
     * Example: weather updated 660000 ms ago is more than 600000, so it is expired.
     */
    fun isExpired(): Boolean = (System.currentTimeMillis() - (currentWeather?.updatedAt ?: 0L)) > TEN_MINUTES_TIMESTAMP

    class Builder {
        var city: City? = null
            private set
        var currentWeather: CurrentWeather? = null
            private set
        var forecast: MutableList<DailyAstronomy> = mutableListOf()
            private set

        fun city(city: City) = apply { this.city = city }
        fun currentWeather(currentWeather: CurrentWeather) = apply { this.currentWeather = currentWeather }

        fun addForecast(forecast: DailyAstronomy) = apply { this.forecast.add(forecast) }

        fun build(): CityWeatherData {
            val localCity = city
            if (localCity != null)
                // The builder's own forecast list is passed in as is.
                return CityWeatherData(localCity, currentWeather, forecast)
            // Reached only when city was never set.
            throw IllegalStateException()
        }
    }

    companion object {
        private const val TEN_MINUTES_TIMESTAMP = 10 * 60 * 1000
    }
}

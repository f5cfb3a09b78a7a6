package unnamed

open class WeatherSlotBase(
    val cityName: String,
    val weatherIconUrl: String,
    val minTemp: Int,
    val maxTemp: Int,
    val temperature: Int,
    val timestamp: Long = System.currentTimeMillis(),
) {
    companion object {
        /**
         * Timestamp 0 makes this slot count as expired on any normal clock.
         */
        fun empty(): WeatherSlotBase {
            return WeatherSlotBase(
                cityName = "",
                weatherIconUrl = "",
                minTemp = 0,
                maxTemp = 0,
                temperature = 0,
                timestamp = 0L
            )
        }
    }

    /**
     * Checks if cached data is older than 15 minutes.
     *
     * @return `true` if data is expired, `false` otherwise.
     */
    val isExpired: Boolean
        get() = (System.currentTimeMillis() - timestamp) > 15 * 60 * 1000L // 15 MINUTE
}

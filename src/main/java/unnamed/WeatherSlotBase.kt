package unnamed

open class WeatherSlotBase(
    val kind: Int,
    val icon: String,
    val width: Int,
    val height: Int,
    val timestamp: Long,
) {
    companion object {
        /**
         * Timestamp 0 makes this slot count as expired on any normal clock.
         */
        fun empty(): WeatherSlotBase {
            return WeatherSlotBase(
                kind = 0,
                icon = "",
                width = 0,
                height = 0,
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

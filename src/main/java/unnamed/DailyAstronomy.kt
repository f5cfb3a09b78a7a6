/*
 * Holds one day's astronomy data for a city; every field has an empty or zero default.
 */
package unnamed

class DailyAstronomy(
        val dateMillis: Long = 0L,
        val sunrise: String = "",
        val sunset: String = "",
        val moonPhase: String = "",
        val moonDay: Int = 0,
        val dayLength: Long = 0L,
        val hours: List<WeatherCondition> = arrayListOf(),
        val city: String = ""
)

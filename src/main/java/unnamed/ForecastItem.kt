package unnamed

/**
 * One forecast cell of a widget: the day or the time of day, the weather key of its icon and the
 * temperature.
 */
class ForecastItem(
    val weekday: String,
    val icon: String,
    val temperature: Int
)

package unnamed

/**
 * The weather widget of the digest.
 */
data class WeatherData(
    val city: String,
    val icon: String,
    val grade: Float,
    val windSpeed: Int
)

package unnamed

/**
 * The digest's widgets: weather, currency rates and traffic, each null when not loaded.
 */
class RubricsList(
    val weather: WeatherData?,
    val currency: CurrencyData?,
    val traffic: TrafficData?
)

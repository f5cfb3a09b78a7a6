/*
 * Wraps three widget payloads as one list entry; items() returns just this row.
 */
package unnamed

/**
 * The digest's widgets row: weather, currency rates and traffic, each null when not loaded.
 */
class WidgetNewsItem(val weather: WeatherData?, val currency: CurrencyData?, val traffic: TrafficData?) : ListBlock, NewsItem {
    override fun items(): List<NewsItem> = listOf(this)
}

/*
 * Reads and stores per-widget configuration keyed by widget id, reporting update success.
 */
package unnamed

interface WidgetConfigSource {

    fun getItems() : List<WeatherWidget>

    fun isEnabled(widgetId: Int) : Boolean

    fun updateConfig(appWidgetId: Int, updaterConfig: WidgetConfig) : Boolean

    fun getConfig(widgetId: Int) : WidgetConfig?
}

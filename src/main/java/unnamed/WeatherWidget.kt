package unnamed

/**
 * A widget's weather as loaded for it: its id, its stored (or default) settings and the slot that
 * its size draws.
 */
class WeatherWidget(
    val widgetId: Int,
    val config: WidgetConfig,
    val widgetData: WeatherSlotBase
)

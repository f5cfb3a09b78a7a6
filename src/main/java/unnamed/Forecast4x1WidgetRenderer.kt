/*
 * Draws the 4x1 weather widget: the current weather through the base class, and up to three
 * forecast cells as bitmaps in the three forecast views.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider4x1

/**
 * The 4x1 forecast widget: the current weather and three forecast cells.
 */
class Forecast4x1WidgetRenderer(widgetId: Int) : ForecastWidgetRenderer(
    widgetId,
    listOf(R.id.forecastFirst, R.id.forecastSecond, R.id.forecastThird)
) {

    override val layoutRes: Int
        get() = R.layout.weather_widget_4x1

    /**
     * The preview height comes from a dimension resource; the width comes from the shared 4x1
     * helper.
     */
    override fun echoPreviewHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.widget_preview_4x1_height)

    override fun echoPreviewWidth(context: Context): Int = preview4x1Width(context)

    override fun updateRemoteViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) =
        updateCurrentWeatherViews(widgetData, widgetConfig, remoteViews, context, WeatherWidgetProvider4x1::class.java, true) {
            // This block, given to updateCurrentWeatherViews, binds the forecast bitmaps onto the
            // same remoteViews.
            bindForecastBitmaps(widgetData, widgetConfig, remoteViews, context)
        }
}

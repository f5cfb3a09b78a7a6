/*
 * Draws the 4x1 info widget by running the shared current-weather update with its own layout,
 * provider class and preview size, then adding the info block.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider4x1Info

/**
 * The 4x1 info widget: the current weather and its details (feel, wind, pressure).
 */
class WeatherInfo4x1WidgetRenderer(widgetId: Int) : AbstractWeatherWidget(widgetId) {

    override val layoutRes: Int
        get() = R.layout.weather_widget_4x1_info

    /**
     * Shares the 4x1 preview height dimension with the 2x1 renderer.
     */
    override fun echoPreviewHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.widget_preview_4x1_height)

    override fun echoPreviewWidth(context: Context): Int = preview4x1Width(context)

    /**
     * The info block is drawn only when the slot also implements WeatherDetails; other slots get
     * only the current-weather part.
     */
    override fun updateRemoteViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) =
        updateCurrentWeatherViews(widgetData, widgetConfig, remoteViews, context, WeatherWidgetProvider4x1Info::class.java, true) {
            (widgetData as? WeatherDetails)?.let { updateInfoBlockView(widgetConfig, it, remoteViews, context) }
        }
}

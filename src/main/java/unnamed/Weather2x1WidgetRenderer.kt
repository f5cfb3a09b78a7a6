/*
 * Draws the 2x1 weather widget by passing its slot data to the shared current-weather update of
 * AbstractWeatherWidget, with its own layout and preview size.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.widget.provider.WeatherWidgetProvider2x1

/**
 * The 2x1 widget: the city, the current temperature and its icon.
 */
class Weather2x1WidgetRenderer(widgetId: Int) : AbstractWeatherWidget(widgetId) {

    override val layoutRes: Int
        get() = R.layout.weather_widget_2x1

    /**
     * The preview height reuses the 4x1 preview dimension; the width is the 2x1's own.
     */
    override fun echoPreviewHeight(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.widget_preview_4x1_height)

    override fun echoPreviewWidth(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.widget_2x1_preview_width)

    /**
     * Passes the 2x1 provider class and false, where the info renderer passes true plus an info
     * block.
     */
    override fun updateRemoteViews(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) =
        updateCurrentWeatherViews(widgetData, widgetConfig, remoteViews, context, WeatherWidgetProvider2x1::class.java, false)
}

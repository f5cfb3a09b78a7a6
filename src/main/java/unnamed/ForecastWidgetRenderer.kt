/*
 * Renders forecast cells as bitmaps for widgets. Each cell is inflated as an ordinary view, filled
 * with the day, temperature and icon, drawn to a bitmap, and set into one of forecastViewIds.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.fenroria.news.lib.weather.R

/**
 * A widget with forecast cells: the forecast by day when "showWeekForecast" (isClockShown) is on,
 * else the coming hours, one bitmap a cell in [forecastViewIds].
 */
abstract class ForecastWidgetRenderer(
    widgetId: Int,
    protected val forecastViewIds: List<Int>
) : AbstractWeatherWidget(widgetId) {

    protected fun buildForecastBitmaps(widgetConfig: WidgetConfig, widgetData: WeatherSlotBase, context: Context): List<Bitmap> {
        // Other slot types give no bitmaps, so the forecast views are left as they were.
        val slot = widgetData as? ForecastWeatherSlot ?: return emptyList()
        val items = if (widgetConfig.isClockShown) slot.dailyForecast else slot.hourlyForecast
        val textColor = ContextCompat.getColor(context, getTextColorRes(widgetConfig))
        // Capped at the number of cells: seven daily items with three ids give three bitmaps, and
        // two items give two and leave the third cell untouched.
        return items.take(forecastViewIds.size).map { item ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_widget_forecast, null)
            view.findViewById<TextView>(R.id.date).apply {
                text = item.weekday
                setTextColor(textColor)
            }
            view.findViewById<TextView>(R.id.forecastTemperature).apply {
                text = TemperatureFormatter.format(item.temperature.toString())
                setTextColor(textColor)
            }
            view.findViewById<ImageView>(R.id.weatherIcon)
                .setImageResource(WeatherUtils.iconResource(item.icon, getIconProvider(widgetConfig)))
            // The view was inflated without a parent and is never attached; only its bitmap is
            // kept.
            drawToBitmap(view)
        }
    }

    protected fun bindForecastBitmaps(widgetData: WeatherSlotBase, widgetConfig: WidgetConfig, remoteViews: RemoteViews, context: Context) {
        // The indices come from the capped list, so each one stays within forecastViewIds.
        buildForecastBitmaps(widgetConfig, widgetData, context).forEachIndexed { index, bitmap ->
            remoteViews.setImageViewBitmap(forecastViewIds[index], bitmap)
        }
    }
}

/*
 * Renders one time-of-day weather cell with temperature, icon, humidity, pressure and wind. When
 * passedTime is true, the texts switch to the passed colour and the icon is tinted. The two
 * colours and the tint filter are resolved once in init and reused on every bind, and setTitle
 * sets the time-of-day label separately from bind.
 */
package ru.fenroria.news.lib.weather.presentation.ui.widget

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.fenroria.news.lib.weather.R
import androidx.core.content.ContextCompat as ContextColors
import unnamed.WeatherCondition
import unnamed.WeatherIconResolver
import unnamed.WeatherUtils
import unnamed.formatSigned

class WeatherDayTimeFullWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val regularColor: Int
    private val passedColor: Int
    private val overlayColorFilter: ColorFilter

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weather_day_time, this, true)
        regularColor = ContextColors.getColor(context, R.color.weather_regular)
        passedColor = ContextColors.getColor(context, R.color.weather_passed)
        // SRC_ATOP paints the overlay colour only over the icon's drawn pixels, which tints the
        // icon without filling its transparent area.
        overlayColorFilter = PorterDuffColorFilter(
            ContextColors.getColor(context, R.color.weather_passed_overlay),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    fun bind(item: WeatherCondition, passedTime: Boolean) {
        val temperature = context.getString(
            R.string.temperature,
            item.temperature
        )
            .let { formatSigned(it) }
        val image = WeatherUtils.iconResource(item.icon, WeatherIconResolver())
        val humidity = context.getString(R.string.percent, item.humidity)
        val pressure = context.getString(R.string.pressure, item.pressure)
        // A zero wind speed shows the calm text. Otherwise the speed is shown with the lower-cased
        // direction.
        val wind: String = if (item.windSpeed == 0) {
            context.getString(R.string.calm)
        } else {
            context.getString(
                R.string.wind_speed_dir,
                item.windSpeed,
                item.windDir.lowercase()
            )
        }

        findViewById<TextView>(R.id.temperature).text = temperature
        findViewById<ImageView>(R.id.image).setImageResource(image)
        findViewById<TextView>(R.id.humidity).text = humidity
        findViewById<TextView>(R.id.pressure).text = pressure
        findViewById<TextView>(R.id.wind).text = wind

        val titleColor = if (passedTime) passedColor else regularColor
        findViewById<TextView>(R.id.timeOfDay).setTextColor(titleColor)
        findViewById<TextView>(R.id.temperature).setTextColor(titleColor)
        findViewById<TextView>(R.id.humidity).setTextColor(titleColor)
        findViewById<TextView>(R.id.pressure).setTextColor(titleColor)
        findViewById<TextView>(R.id.wind).setTextColor(titleColor)

        // The filter is cleared in the other branch so that a view reused for a current time drops
        // an earlier tint.
        if (passedTime) {
            findViewById<ImageView>(R.id.image).colorFilter = overlayColorFilter
        } else {
            findViewById<ImageView>(R.id.image).clearColorFilter()
        }
    }

    /**
     * Takes a string resource id; its colour is set by bind.
     */
    fun setTitle(title: Int) {
        findViewById<TextView>(R.id.timeOfDay).setText(title)
    }
}

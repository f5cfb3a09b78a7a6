/*
 * Shows a short weather preview with just the signed temperature text and the condition icon. The
 * colorId is a colour resource id, resolved through ContextCompat on each bind and applied only to
 * the temperature text.
 */
package ru.fenroria.news.lib.weather.presentation.ui.widget

import android.content.Context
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

class WeatherDayTimePreviewWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weather_day_time_preview, this, true)
    }

    fun bind(item: WeatherCondition, colorId: Int) {
        val temperature = context.getString(
            R.string.temperature,
            item.temperature
        )
            .let { formatSigned(it) }
        val image = WeatherUtils.iconResource(item.icon, WeatherIconResolver())

        with(findViewById<TextView>(R.id.temperature)) {
            text = temperature
            // The qualified context names this widget's own context, since the with block's
            // receiver is the TextView.
            setTextColor(ContextColors.getColor(this@WeatherDayTimePreviewWidget.context, colorId))
        }
        findViewById<ImageView>(R.id.image).setImageResource(image)
    }
}

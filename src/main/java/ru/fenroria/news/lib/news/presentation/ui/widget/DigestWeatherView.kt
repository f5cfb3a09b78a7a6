/*
 * Shows a city name, a temperature and a weather icon. Construction inflates view_weather into
 * this frame and caches its children. bind fills them from WeatherData and sets the container's
 * click listener.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.fenroria.news.lib.news.R
import unnamed.WeatherData
import unnamed.formatSigned
import unnamed.getWeatherIcon

class DigestWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var title: TextView? = null
    var temperature: TextView? = null
    var weatherIcon: ImageView? = null
    var container: ConstraintLayout? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_weather, this, true)
        title = view.findViewById(R.id.title)
        temperature = view.findViewById(R.id.temperature)
        weatherIcon = view.findViewById(R.id.weatherIcon)
        container = view.findViewById(R.id.container)
    }

    fun bind(weatherData: WeatherData, clickListener: View.OnClickListener) {
        title?.text = weatherData.city
        // The grade is converted to Int before it goes into the temperature string, and
        // formatSigned then works on the whole filled string, not on the number alone.
        temperature?.text = formatSigned(context.getString(R.string.temperature, weatherData.grade.toInt()))
        weatherIcon?.setImageResource(getWeatherIcon(weatherData.icon))
        container?.setOnClickListener(clickListener)
    }
}

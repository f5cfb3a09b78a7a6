/*
 * Wraps a CurrentWeatherView and passes its expand clicks to an ExpandedStateSaver, which owns the
 * expanded flag. bind must run before clicks have any effect, because the saver and the row
 * position are stored only there.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.widget.CurrentWeatherView
import unnamed.ExpandedStateSaver
import unnamed.City
import unnamed.CurrentWeather

internal class CurrentWeatherViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), CurrentWeatherView.OnExpandClickListener {

    private val currentWeatherView: CurrentWeatherView = itemView.findViewById(R.id.currentWeatherView)
    private var itemPosition = 0

    var expandedStateSaver: ExpandedStateSaver? = null

    init {
        currentWeatherView.setOnExpandClickListener(this)
    }

    fun bind(
        city: City,
        weather: CurrentWeather?,
        itemPosition: Int,
        stateSaver: ExpandedStateSaver
    ) {
        this.expandedStateSaver = stateSaver
        this.itemPosition = itemPosition
        // Passes expanded only when the saver reports true.
        currentWeatherView.bind(city, weather, expandedStateSaver?.getExpandedState(itemPosition) == true)
    }

    override fun onExpandClick(expanded: Boolean): Boolean {
        val stateSaver = expandedStateSaver
        if (stateSaver != null) {
            // Saves the opposite of the value the view passes. With WeatherAdapter as the saver,
            // the row is rebound and the view redraws from the stored flag.
            stateSaver.saveExpandedState(!expanded, itemPosition)
        }
        // Always reports the click as handled, even before any saver is set.
        return true
    }
}

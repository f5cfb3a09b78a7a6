/*
 * Row holder for a city search result: it looks up the title view once at construction and, on
 * each bind, shows only the city's title.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.weather.R
import unnamed.City

internal class CitySearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val cityTitle: TextView = itemView.findViewById(R.id.cityTitle)

    fun bind(
        weatherCityData: City
    ) {
        cityTitle.text = weatherCityData.title
    }
}

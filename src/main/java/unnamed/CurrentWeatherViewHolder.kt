/*
 * Row holder for one city's current weather that keeps the expanded or collapsed state in a shared
 * ExpandedStateSaver, keyed by list position, so a recycled holder shows the right state on each
 * bind.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.widget.CurrentWeatherView

internal class CurrentWeatherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CurrentWeatherView.OnExpandClickListener {

    private val currentWeatherView: CurrentWeatherView = itemView.findViewById(R.id.currentWeatherView)
    private var stateSaver: ExpandedStateSaver? = null
    private var cityPosition = 0

    init {
        currentWeatherView.setOnExpandClickListener(this)
    }

    fun bindCity(city: City, qb: CurrentWeather?, position: Int, stateSaver: ExpandedStateSaver) {
        this.stateSaver = stateSaver
        cityPosition = position
        currentWeatherView.bind(city, qb, stateSaver.getExpandedState(position))
    }

    /**
     * Stores the negation of expandState for this row's position and returns true to mark the
     * click handled; before any bind the saver is null and nothing is stored.
     */
    override fun onExpandClick(expandState: Boolean): Boolean {
        stateSaver?.saveExpandedState(!expandState, cityPosition)
        return true
    }
}

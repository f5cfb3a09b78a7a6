/*
 * Adapter delegate for SearchCityItem rows in a list of mixed items: it claims those positions,
 * inflates a city row and binds the item's city, and it sends taps to the listener.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.adapter.CityListAdapter
import ru.fenroria.news.lib.weather.presentation.ui.adapter.holders.CitySearchViewHolder

/**
 * Shows a city the search found; a tap on it goes to the listener.
 */
class SearchCityDelegate(private val listener: CityListAdapter.SearchClickListener) : AdapterDelegate<List<Any>>() {
    /**
     * An item of any other type at this position is left to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is SearchCityItem

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CitySearchViewHolder(ViewUtils.inflate(parent, R.layout.search_item_weather_city))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast holds because isForViewType accepted only a SearchCityItem here.
        val city = (items[position] as SearchCityItem).city
        (holder as CitySearchViewHolder).bind(city)
        // The listener is set again on each bind, so a recycled row reports its new city.
        holder.itemView.setOnClickListener { listener.onSearchItemClick(city) }
    }
}

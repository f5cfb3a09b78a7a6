/*
 * Shows CityConfig entries of the mixed item list as current-weather rows. isForViewType claims
 * CityConfig positions, and onCreateViewHolder inflates list_item_current. onBindViewHolder hands
 * the city, its settings, the position and the shared ExpandedStateSaver to the holder.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.weather.R

/**
 * The same saver instance is passed to every row this adapter binds.
 */
class CurrentWeatherAdapter(private val expanderStateSaver: ExpandedStateSaver) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CityConfig
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CurrentWeatherViewHolder(ViewUtils.inflate(parent, R.layout.list_item_current))
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val weatherBlockViewHolder = holder as CurrentWeatherViewHolder
        // Destructuring takes the first two components of the CityConfig as city and settings. The
        // cast holds because isForViewType routes only CityConfig positions here.
        val (city, settings) = items[position] as CityConfig
        weatherBlockViewHolder.bindCity(city, settings, position, expanderStateSaver)
    }

}

package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.weather.R

/**
 * Shares one ExpanderStateSaver across all bound rows, so expanded state is kept per position
 * rather than per holder.
 */
class CurrentWeatherAdapter(private val expanderStateSaver: ExpanderStateSaver) : AdapterDelegate<MutableList<Any>>() {
    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        return items[position] is CurrentWeatherListItem
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CurrentWeatherViewHolder(ViewUtils.inflate(parent, R.layout.list_item_current))
    }

    override fun onBindViewHolder(items: MutableList<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast assumes isForViewType routed only CurrentWeatherListItem rows here; any other
        // holder type throws.
        val weatherBlockViewHolder = holder as CurrentWeatherViewHolder
        val (city, settings) = items[position] as CurrentWeatherListItem
        // Position is passed so the saver can restore which row was expanded after recycling.
        weatherBlockViewHolder.bind(city, settings, position, expanderStateSaver)
    }

}

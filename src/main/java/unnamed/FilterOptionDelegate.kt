/*
 * Binds the single FilterOptionsItem row: a labelled block that shows the stored city name and
 * asks the screen for the city sheet when tapped.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R

/**
 * The filter's options row: the city whose offers are shown; a tap asks for the city sheet.
 */
class FilterOptionDelegate(
    private val filterController: FilterController,
    private val filterListListener: FilterListener
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is FilterOptionsItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.filter_list_options)) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The title and summary views are looked up inside cityBlock, not in the whole row.
        val cityBlock = holder.itemView.findViewById<View>(R.id.cityBlock)
        cityBlock.findViewById<TextView>(R.id.title).setText(R.string.city)
        // Read from storage at each bind, so the row shows a newly chosen city once it is bound
        // again.
        cityBlock.findViewById<TextView>(R.id.summary).text = filterController.cityName
        cityBlock.setOnClickListener { filterListListener.showCitySheet() }
    }
}

/*
 * Binds DailyAstronomyItem rows to a ForecastViewHolder, handing each row its forecast, its
 * position and the shared ExpandedStateSaver.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.adapter.holders.ForecastViewHolder

/**
 * A forecast day of the weather list; rows keep their expanded state in the adapter's saver.
 */
class ForecastDelegate(private val stateSaver: ExpandedStateSaver) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is DailyAstronomyItem

    /**
     * Made public, so code outside the delegate can create a holder directly.
     */
    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ForecastViewHolder(ViewUtils.inflate(parent, R.layout.list_item_forecast))

    /**
     * The holder gets the adapter position and the saver shared by all rows, not state of its own.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ForecastViewHolder).bind((items[position] as DailyAstronomyItem).forecast, position, stateSaver)
    }
}

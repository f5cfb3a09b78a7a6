package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.adapter.DragAndDropAdapter
import ru.fenroria.news.lib.weather.presentation.ui.adapter.holders.CityViewHolder

/**
 * Shows a stored city with its weather, or with the drag and delete controls in edit mode.
 */
class EditableCityDelegate(
    private var editMode: Boolean,
    private val listener: DragAndDropAdapter.ItemInteractionListener
) : AdapterDelegate<List<Any>>() {

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is WeatherCityItem

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CityViewHolder(ViewUtils.inflate(parent, R.layout.list_item_weather_city))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as CityViewHolder).bind((items[position] as WeatherCityItem).holdedData(), editMode, listener)
    }
}

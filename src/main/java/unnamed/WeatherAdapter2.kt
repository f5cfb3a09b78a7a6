/*
 * Adapter for a reorderable list of city weather items, with a header and a footer delegate, an
 * empty state and a progress state. Drag-and-drop callbacks move or remove entries, and sendItems
 * reports the current city order back to the listener.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView

class WeatherAdapter2(
    itemInteractionListener: WeatherInteractionListener
): ItemAdapter<Any, List<CityWeatherData>>(), DragAndDropListener {

    private var compact: Boolean = false
    private val listener: WeatherInteractionListener
    private var headerDelegate: WeatherHeaderDelegate

    init {
        // compact is still false here, because its initializer runs before this block;
        // setCompactMode later passes the real value to the delegate.
        headerDelegate = WeatherHeaderDelegate(compact, itemInteractionListener)
        listener = itemInteractionListener
        delegatesManager().addDelegate(headerDelegate)
        delegatesManager().addDelegate(FooterDelegate())
    }

    /**
     * Moves by adjacent swaps, so the items between the two positions shift by one: moving 1 to 3
     * swaps 1 and 2, then 2 and 3.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun sendItems() {
        // Non-weather entries and entries without a city are skipped, but the sort value is the
        // index in the full items list, so a leading non-weather entry makes the first city sort
        // 1.
        listener.onWeatherListChanged(items.mapIndexedNotNull { index, e ->
            if (e !is WeatherItem) return@mapIndexedNotNull null
            val cityRq = e.getDelegateItem()?.city ?: return@mapIndexedNotNull null
            cityRq.setSort(index)
            cityRq
        })
    }

    override fun onItemRemove(position: Int) = removeItem(position)

    fun setCompactMode(compact: Boolean) {
        this.compact = compact
        headerDelegate.setCompact(compact)
    }

    /**
     * Neither addWeather nor setItems calls a notify method here; setItems also drops any
     * empty-state or progress entry.
     */
    fun addWeather(weatherData: CityWeatherData, position: Int) {
        items.add(position, WeatherItem(weatherData))
    }

    fun showEmptyState(
        title: Int,
        description: Int,
        iconResId: Int,
        buttonClickListener: EmptyStateView.ButtonClickListener
    ) {
        items.clear()
        items.add(EmptyStateItem(EmptyStateData(description, title, iconResId, buttonClickListener)))
        notifyDataSetChanged()
    }

    fun showProgress() {
        items.clear()
        items.add(EmptyStateItem(EmptyStateData(isProgress = true)))
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun setItems(model: List<CityWeatherData>) {
        items.clear()
        items.addAll(model.map { WeatherItem(it) })
    }


    interface WeatherInteractionListener {

        fun onWeatherSelected(weather: CityWeatherData)

        fun onWeatherListChanged(items: List<City>)

        fun onWeatherAdded(weather: CityWeatherData, position: Int)

        fun onItemBound(view: RecyclerView.ViewHolder)
    }
}

/*
 * Backs a reorderable list of city weather rows that ListTouchHelper drives through the
 * ItemTouchCallbacks interface. A drag moves rows one step at a time in items. When the gesture
 * ends, onItemMoved writes each city's new index and reports the whole order to the listener.
 * Loading and error states replace all rows with one non-editable item.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import unnamed.City
import unnamed.EditableCityDelegate
import unnamed.EmptyStateData
import unnamed.NotEditableCityDelegate
import unnamed.NotEditableCityItem
import unnamed.WeatherCityItem
import unnamed.CityWeatherData

class DragAndDropAdapter(itemInteractionListener: ItemInteractionListener) :
    AbstractDelegatesAdapter<Any, List<CityWeatherData>>(),
    ListTouchHelper.ItemTouchCallbacks {

    private val itemListener = itemInteractionListener
    private var isInEditMode = false

    /**
     * Built with the initial false; later changes reach the delegate only through setEditMode.
     */
    private var cityDelegate: EditableCityDelegate = EditableCityDelegate(
        isInEditMode,
        itemInteractionListener
    )

    init {
        delegatesManager.addDelegate(cityDelegate)
        delegatesManager.addDelegate(NotEditableCityDelegate())
    }

    /**
     * Unlike showLoading and showError, neither this method nor setItem calls a notify method
     * here.
     */
    public override fun setItems(model: List<CityWeatherData>) {
        items.clear()
        items.addAll(
            model.map { WeatherCityItem(it) }
        )
    }

    fun setEditMode(editMode: Boolean) {
        isInEditMode = editMode
        cityDelegate.setEditMode(isInEditMode)
    }

    fun showLoading() {
        items.clear()
        items.add(NotEditableCityItem(EmptyStateData(isLoading = true)))
        notifyDataSetChanged()
    }

    fun showError(
        weatherData: Int,
        message: Int,
        title: Int,
        buttonClickListener: EmptyStateView.ButtonClickListener
    ) {
        items.clear()
        items.add(NotEditableCityItem(EmptyStateData(message, weatherData, title, buttonClickListener)))
        notifyDataSetChanged()
    }

    fun setItem(weatherData: CityWeatherData, position: Int) {
        items.add(position, WeatherCityItem(weatherData))
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    interface ItemInteractionListener {
        fun onItemMove(cities: List<City>)
        fun onDelete(weatherData: CityWeatherData, position: Int)
        fun onItemClick(weatherData: CityWeatherData)
        fun onStartDrag(holder: RecyclerView.ViewHolder)
    }

    override fun onItemDismiss(position: Int) {
        removeItem(position)
    }

    override fun onItemMove(from: Int, to: Int) {
        // Adjacent swaps shift the rows in between. Moving from 1 to 3 swaps 1 and 2, then 2 and
        // 3, so the row at 1 ends at 3 and the rows at 2 and 3 each move up one.
        if (from < to) {
            for (i in from until to) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(from, to)
    }

    /**
     * Position is the index within all items, so non-weather rows still count toward it; they are
     * simply not reported.
     */
    override fun onItemMoved() {
        val list = arrayListOf<City>()
        for (i in items.indices) {
            (items[i] as? WeatherCityItem)?.holdedData()?.city?.let {
                it.position = i
                list.add(it)
            }
        }
        itemListener.onItemMove(list)
    }
}

/*
 * Lists city search results, or a single non-editable message row when there are no results yet or
 * an error occurred.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter

import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.weather.R
import unnamed.City
import unnamed.CitiesModel
import unnamed.EmptyStateData
import unnamed.NotEditableCityDelegate
import unnamed.NotEditableCityItem
import unnamed.SearchCityDelegate
import unnamed.SearchCityItem

class CityListAdapter(onItemClickListener: SearchClickListener) : AbstractDelegatesAdapter<Any, CitiesModel>() {

    /**
     * Reused hint row, shown at start and after clearData.
     */
    private val startItem = NotEditableCityItem(EmptyStateData(textRes = R.string.city_search_hint))

    init {
        items.add(startItem)
        delegatesManager.addDelegate(SearchCityDelegate(onItemClickListener))
        delegatesManager.addDelegate(NotEditableCityDelegate())
    }

    fun clearData() {
        items.clear()
        items.add(startItem)
    }

    /**
     * message is a string resource id, shown as the only row.
     */
    fun showError(message: Int) {
        items.clear()
        items.add(NotEditableCityItem(EmptyStateData(textRes = message)))
    }

    public override fun setItems(model: CitiesModel) {
        items.clear()
        // An empty model leaves the list with no rows at all, not even the hint.
        items.addAll(model.cities.map { SearchCityItem(it) })
    }

    interface SearchClickListener {
        fun onSearchItemClick(city: City)
    }
}

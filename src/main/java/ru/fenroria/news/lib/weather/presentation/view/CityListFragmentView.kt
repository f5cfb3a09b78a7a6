/*
 * Lists the commands a city list presenter sends to its screen. Under Moxy's
 * AddToEndSingleStrategy, the view state keeps only the last call of each method and replays it to
 * a reattached view.
 */
package ru.fenroria.news.lib.weather.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.CitiesModel
import unnamed.WeatherModel

/**
 * The city list screen: the weather of the stored cities, the cities a search finds, and the edit
 * and selection modes.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CityListFragmentView : MvpView {
    fun showLoading()

    fun showWeather(weather: WeatherModel)

    fun showError(t: Throwable)

    fun showCities(cities: CitiesModel)

    fun showCitiesError(t: Throwable)

    fun onCityAdded()

    fun showEditMode()

    fun hideEditMode()

    fun showSelectionMode(selectionMode: Boolean)

    fun closeScreen(widgetMode: Boolean)
}

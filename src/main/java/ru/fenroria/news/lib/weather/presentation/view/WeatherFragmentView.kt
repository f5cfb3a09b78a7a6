/*
 * Lists the commands of the weather tab's presenter. Each method's last call is kept and replayed
 * in order to a reattached view, so showWeather and showCurrentWeather come back as the tabs were
 * last set.
 */
package ru.fenroria.news.lib.weather.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.WeatherModel

/**
 * The weather tab: the user's cities as tabs, with the selected city's current weather and
 * forecast.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WeatherFragmentView : MvpView {
    fun showLoading()

    fun showRefreshing()

    fun showError(error: Throwable)

    /** Rebuilds the tabs and shows the selected city. */
    fun showWeather(weatherModel: WeatherModel)

    /** Keeps the tabs and moves the selection to another city. */
    fun showCurrentWeather(weatherModel: WeatherModel)
}

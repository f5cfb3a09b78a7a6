/*
 * Declares the three calls a weather widget settings screen accepts (the widget list, a loading
 * flag and an error), all stored under LifecycleStrategy with the lifeCycle tag set once on the
 * interface.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType
import unnamed.LifecycleStrategy
import unnamed.WeatherWidget

@StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
interface WeatherWidgetSettingsFragmentView : MvpView {
	fun showWidgets(widgets: List<WeatherWidget>)

	fun showLoading(loading: Boolean)

	fun showError(error: Throwable)
}

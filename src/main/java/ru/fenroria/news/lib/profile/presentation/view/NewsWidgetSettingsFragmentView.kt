/*
 * Declares what the presenter sends to the widget settings screen. All three methods share one
 * strategy and one tag, "lifeCycle", and the list holds NewsWidgetData from the weather module's
 * widget model.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData
import unnamed.LifecycleStrategy

/**
 * The profile's news widget settings: the widgets, the loading or the error; a view that attaches
 * again gets only the latest of the three.
 */
@StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
interface NewsWidgetSettingsFragmentView : MvpView {
    fun showWidgets(list: List<NewsWidgetData>)

    fun showLoading(loading: Boolean)

    fun showError(error: Throwable)
}

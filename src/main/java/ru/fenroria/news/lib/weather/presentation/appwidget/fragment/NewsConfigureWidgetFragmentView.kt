/*
 * Loading, the preview layout, the config, the two previews and the error keep their last call for
 * a reattached view. Pushing data to the placed widget and finishing run once, so a recreated
 * screen neither updates the widget again nor closes a second time.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.fragment

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType

/**
 * A news widget's configure screen: its settings, the preview of one news or of the news list, the
 * pushed home screen update and the end of the configuration.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsConfigureWidgetFragmentView : MvpView {
    fun showLoading(isLoading: Boolean)

    fun createWidgetPreview(widgetType: NewsWidgetType)

    fun showWidgetConfig(config: NewsWidgetConfig)

    fun showWidgetPreview(data: NewsDetailsWidget, config: NewsWidgetConfig)

    fun showListWidgetPreview(data: List<NewsDetailsWidget>, config: NewsWidgetConfig)

    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateWidgetUI(appWidgetId: Int, data: NewsDetailsWidget, config: NewsWidgetConfig)

    /**
     * The list counterpart of updateWidgetUI; it takes every news item the list widget shows.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateListWidgetUI(appWidgetId: Int, list: List<NewsDetailsWidget>, currentConfig: NewsWidgetConfig)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finish(isCreate: Boolean)
}

/*
 * Lists the commands of the weather widget configure screen. By default, the last call of each
 * method is kept and replayed, so a recreated screen gets its config and preview back.
 */
package ru.fenroria.news.lib.weather.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.WeatherSlotBase
import unnamed.WidgetConfig

/**
 * A weather widget's configure screen: its settings, the preview of the widget, the pushed home
 * screen update and the end of the configuration.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ConfigureWidgetFragmentView : MvpView {
    fun showLoading(show: Boolean)

    fun resetPreview()

    fun applyConfig(config: WidgetConfig)

    fun renderPreview(data: WeatherSlotBase, config: WidgetConfig)

    fun showError(error: Throwable)

    /**
     * OneExecutionStateStrategy runs this command once and drops it, so a recreated screen neither
     * pushes the update nor finishes a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun pushWidgetUpdate(appWidgetId: Int, data: WeatherSlotBase, config: WidgetConfig)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finish(success: Boolean)
}

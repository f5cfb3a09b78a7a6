/*
 * Records each presenter call for the weather widget settings screen as a command in Moxy's queue,
 * then forwards the call to every attached view. All three commands use LifecycleStrategy and
 * carry their method name as tag. The inner command classes hold the arguments so the queue can
 * replay them on a view that attaches later.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import unnamed.LifecycleStrategy
import unnamed.WeatherWidget

class `WeatherWidgetSettingsFragmentView$$State` :
    MvpViewState<WeatherWidgetSettingsFragmentView>(), WeatherWidgetSettingsFragmentView {

    override fun showWidgets(widgets: List<WeatherWidget>) {
        val command: ViewCommand<WeatherWidgetSettingsFragmentView> = ShowWidgetsCommand(widgets)
        // beforeApply comes before the view check, so the command reaches the queue even with no
        // view attached; returning early then skips afterApply. The other two methods follow the
        // same order.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showWidgets(widgets)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command: ViewCommand<WeatherWidgetSettingsFragmentView> = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun showLoading(loading: Boolean) {
        val command: ViewCommand<WeatherWidgetSettingsFragmentView> = ShowLoadingCommand(loading)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(loading)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tag here is showLoading, not the lifeCycle tag named on the interface; the other two
     * commands likewise use their method names.
     */
    inner class ShowLoadingCommand(val loading: Boolean) :
            ViewCommand<WeatherWidgetSettingsFragmentView>("showLoading", LifecycleStrategy::class.java) {
        override fun apply(view: WeatherWidgetSettingsFragmentView) {
            view.showLoading(loading)
        }
    }

    inner class ShowWidgetsCommand(val widgets: List<WeatherWidget>) :
        ViewCommand<WeatherWidgetSettingsFragmentView>("showWidgets", LifecycleStrategy::class.java) {
        override fun apply(view: WeatherWidgetSettingsFragmentView) {
            view.showWidgets(widgets)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<WeatherWidgetSettingsFragmentView>("showError", LifecycleStrategy::class.java) {
        override fun apply(view: WeatherWidgetSettingsFragmentView) {
            view.showError(error)
        }
    }

}

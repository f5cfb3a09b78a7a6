/*
 * Loads the list of available weather widgets once, when the view first attaches, with a loading
 * indicator shown during the request. On success it hides the indicator and shows either the
 * widgets or an error. A failed request is passed straight to the view's error display, and back
 * navigation exits through the router.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.profile.presentation.view.WeatherWidgetSettingsFragmentView
import unnamed.DefaultSetup
import unnamed.WidgetWeatherLoader as WidgetDataInteractor

/**
 * Presenter uses to view a list of exists weather widgets, which we can show
 *
 */
@InjectViewState
class WeatherWidgetSettingsFragmentPresenter(private val router: DefaultSetup, private val getWidgetDataInteractor: WidgetDataInteractor) : BasePresenter<WeatherWidgetSettingsFragmentView>() {

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadWidgets()
    }

    private fun loadWidgets() {
        viewState.showLoading(true)
        val subscription = getWidgetDataInteractor.getWidgets().subscribe({ widgets ->
            viewState.showLoading(false)
            // An empty result becomes a DataNotFoundException, so the view shows "no widgets"
            // through the same error path as a failed request.
            if (widgets.isNotEmpty()) {
                viewState.showWidgets(widgets)
            } else {
                viewState.showError(DataNotFoundException("The widget list is empty"))
            }
        }, { throwable -> viewState.showError(throwable) })
        addToComposite(subscription)
    }
}

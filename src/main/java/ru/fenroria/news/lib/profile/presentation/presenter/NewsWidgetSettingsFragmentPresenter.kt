/*
 * Drives the news widget settings screen. On the first view attach it asks the interactor for
 * widgets once. A non-empty result goes to the view as is. An empty result becomes a
 * DataNotFoundException that is shown as an error.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.profile.presentation.view.NewsWidgetSettingsFragmentView
import unnamed.DefaultSetup
import unnamed.NewsListInteractor

@InjectViewState
class NewsWidgetSettingsFragmentPresenter(
    private val router: DefaultSetup,
    private val getNewsWidgetsInteractor: NewsListInteractor
) : BasePresenter<NewsWidgetSettingsFragmentView>() {

    /**
     * Loading is switched on before the request and off only in the success branch.
     */
    private fun loadWidgets() {
        viewState.showLoading(true)
        getNewsWidgetsInteractor
            .getWidgets()
            .subscribe({
                viewState.showLoading(false)
                if (it.isNotEmpty()) {
                    viewState.showWidgets(it)
                } else {
                    // An empty list is reported as an error, so showWidgets never receives zero
                    // items.
                    viewState.showError(DataNotFoundException("The widget list is empty"))
                }
            }, {
                viewState.showError(it)
            }).addToComposite()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadWidgets()
    }

    /**
     * Returns true after router.exit(), marking the back press as handled.
     */
    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }
}

/*
 * Error callback for the login request: it reports the method as failed, hides loading and shows
 * the error on the presenter's view.
 */
package ru.fenroria.news.lib.authorization.presentation.presenter

import unnamed.AnalyticsBroadcaster
import unnamed.AuthMethod

internal class ErrorHandler(private val method: AuthMethod, private val presenter:
AuthFragmentPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AnalyticsBroadcaster.reportMethod(method, false)

        presenter.viewState.showLoading(false)
        presenter.viewState.showError(e)
    }

}

/*
 * Declares the calls the login presenter makes on its screen. Through Moxy, a method of the
 * default AddToEndSingle kind is kept in the view state, and only its latest call is replayed to a
 * reattached view. A method marked OneExecution runs once, either on the view attached at that
 * moment or on the next view to attach.
 */
package ru.fenroria.news.lib.authorization.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The login screen: a login and a password, the loading state, and the errors of each field and of
 * the request.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthFragmentView : MvpView {
    /**
     * Only the latest value is replayed, so a recreated screen still shows the spinner while a
     * request runs.
     */
    fun showLoading(show: Boolean)

    /**
     * Request errors and the success are shown once, not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    /**
     * Runs once, so a screen recreated after success does not act on it a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLoginSuccess()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoginEmptyError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPasswordEmptyError()
}

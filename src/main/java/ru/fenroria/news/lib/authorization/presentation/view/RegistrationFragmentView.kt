/*
 * Declares the calls the registration presenter makes on its screen. The loading state and the
 * address the letter went to are kept and replayed to a reattached view. Each refusal of the login
 * or of the passwords, like a request error, runs once, so a recreated screen shows no stale
 * error.
 */
package ru.fenroria.news.lib.authorization.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The registration screen: an e-mail or a phone number, the password twice, and what each check
 * refuses.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RegistrationFragmentView : MvpView {
    /**
     * Only the latest call is replayed, so a spinner started before rotation is still shown
     * afterwards.
     */
    fun showLoading(show: Boolean)

    /**
     * The letter went to this address; the account is confirmed from it.
     */
    fun showEmailConfirmation(email: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoLoginError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWrongLoginError()

    /**
     * A refusal separate from showWrongLoginError, so the presenter can report a bad phone number
     * apart from a bad login.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWrongNumberError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoPasswordError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showShortPasswordError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPasswordsDontMatchError()
}

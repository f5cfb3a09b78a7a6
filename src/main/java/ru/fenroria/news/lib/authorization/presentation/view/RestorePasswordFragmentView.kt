/*
 * Declares the calls the password-recovery presenter makes on its screen. The loading state and
 * the address the letter went to are kept and replayed on reattach. The refusals of the login and
 * the request errors each run once.
 */
package ru.fenroria.news.lib.authorization.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The restore password screen: the e-mail or phone number of the account and what the check
 * refuses.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RestorePasswordFragmentView : MvpView {
    fun showLoading(show: Boolean)

    /**
     * The recovery letter went to this address.
     */
    fun showRecoveryEmailSent(email: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoLoginError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWrongLoginError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWrongNumberError()

    /**
     * Unlike showError, this carries no throwable, so the screen shows text of its own.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUnknownError()
}

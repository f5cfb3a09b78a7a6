/*
 * Declares the calls the new-password presenter makes on its screen. The number and the loading
 * state are kept and replayed to a reattached view. Every refusal, request error and the final
 * success runs once only.
 */
package ru.fenroria.news.lib.authorization.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The new password screen: the number the code went to, the code and the new password.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ChangePasswordFragmentView : MvpView {
    /**
     * Kept in the view state, so the number is shown again after rotation without another call
     * from the presenter.
     */
    fun showNumber(number: String)

    fun showLoading(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCodeRequired()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPasswordRequired()

    /**
     * This is a separate refusal from showPasswordRequired, so an empty password and a short one
     * reach the screen as different calls.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPasswordTooShort()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPasswordChanged()
}

/*
 * Declares the calls the phone-code presenter makes on its screen. The number and the loading
 * state are kept and replayed on reattach. The refusal of a missing code, request errors and the
 * confirmation each run once.
 */
package ru.fenroria.news.lib.authorization.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The phone code screen: the number the code went to and the code.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PhoneConfirmationFragmentView : MvpView {
    fun showNumber(number: String)

    fun showLoading(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCodeRequired()

    /**
     * Runs once, so a screen rebuilt after confirmation does not leave it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onNumberConfirmed()
}

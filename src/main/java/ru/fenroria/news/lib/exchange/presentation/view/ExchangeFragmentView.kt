/*
 * Lists the commands a presenter sends to the exchange screen, each with a Moxy strategy that
 * decides which calls are kept and replayed to a view that attaches later.
 */
package ru.fenroria.news.lib.exchange.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.LifecycleStrategy

@StateStrategyType(AddToEndSingleStrategy::class)
interface ExchangeFragmentView : MvpView {

    /**
     * showLoading, showItems and showError share the tag "lifeCycle", so LifecycleStrategy
     * receives them as one group.
     */
    @StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
    fun showLoading(loading: Boolean)

    fun showRefreshing(refreshing: Boolean)

    @StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
    fun showItems(items: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhoneDialog(phones: List<String>)

    @StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showExpiredToast()

}

/*
 * Moxy view contract; AddToEndSingle keeps only the latest showItems call for replay when a view
 * reattaches.
 */
package ru.fenroria.news.lib.exchange.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The exchange filter screen: the rows of the filter.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface FilterFragmentView : MvpView {

    fun showItems(list: List<Any>)
}

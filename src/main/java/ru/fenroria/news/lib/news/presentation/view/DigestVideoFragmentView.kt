/*
 * Moxy contract with two commands: the bundle is replayed to a recreated view, while goBack runs
 * once and is not replayed.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.RubricPage

/**
 * The videos of the day in a pager; a new view gets the last bundle.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface DigestVideoFragmentView : MvpView {
    fun showVideoBundle(videoBundle: RubricPage)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()
}

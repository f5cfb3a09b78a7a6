/*
 * Stories screen view contract. The interface-level annotation makes every method AddToEndSingle
 * except showStories, which overrides it to run once. StoriesFragmentView$$State must use the same
 * strategies.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.Stories

@StateStrategyType(AddToEndSingleStrategy::class)
interface StoriesFragmentView: MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStories(stories: Stories)

    fun showStatusSmile(statusSmile: String)

    fun showButtonRead(buttonText: String?)

    fun hideButtonRead()
}

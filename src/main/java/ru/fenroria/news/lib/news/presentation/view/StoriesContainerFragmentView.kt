/*
 * The one command falls under AddToEndSingleStrategy, so a reattached view gets only the last
 * index set.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The stories pager: which story shows.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface StoriesContainerFragmentView : MvpView {
    fun setCurrentIndex(index: Int)
}

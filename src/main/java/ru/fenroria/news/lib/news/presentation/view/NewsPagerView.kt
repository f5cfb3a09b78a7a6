/*
 * Both commands replay on reattach in the order they were last called. If the last
 * setCurrentPosition came before the last setPages, the position is applied first.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * A pager of articles by id: the ids of its pages and the page shown; a new view gets the last of
 * each.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsPagerView : MvpView {
    fun setPages(list: List<Long>)

    fun setCurrentPosition(position: Int)
}

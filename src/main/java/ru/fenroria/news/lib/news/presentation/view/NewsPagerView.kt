package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * A pager over news ids, one article a page.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsPagerView : MvpView {
    fun showNews(ids: List<Long>)

    fun setCurrentPage(position: Int)
}

/*
 * Declares the list screen's commands on top of ListFragmentView. The interface-level
 * AddToEndSingleStrategy covers all three, so a view that attaches again gets only the last value
 * given to each.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * A list of a rubric, theme, tag or format, or search results.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsListFragmentView : ListFragmentView {
    fun setOffline(offline: Boolean)

    fun setSearchOffline(offline: Boolean)

    /**
     * The first news of the first page that arrived, with the theme the list shows.
     */
    fun onFirstNewsLoaded(newsId: Long, theme: String)
}

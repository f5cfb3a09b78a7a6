/*
 * Moxy contract between the news list presenter and its fragment. Content, the three progress
 * indicators, the error, the menu and the highlight are each replayed with their last arguments to
 * a recreated view, so a show call needs a matching false call, or it comes back.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.NewsListContent
import unnamed.RubricsFeedCache

/**
 * A paged news list with its side menu. Each command keeps only its latest call for a reattached
 * view, except opening an article.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ListFragmentView : MvpView {
    fun showNews(content: NewsListContent)

    /**
     * The full-screen progress of a first load.
     */
    fun showLoading(show: Boolean)

    /**
     * The pull-to-refresh indicator, shown while a next page loads.
     */
    fun showRefreshing(show: Boolean)

    /**
     * The progress row at the end of the list, shown while the list reloads from its first page.
     */
    fun showAppending(show: Boolean)

    /**
     * An empty list comes here too, with a DataNotFoundException.
     */
    fun showError(show: Boolean, error: Throwable?)

    /**
     * Kept apart from showMenuLoading, so the menu's content and its progress each replay their
     * own latest call.
     */
    fun showMenu(container: RubricsFeedCache)

    fun showMenuLoading(show: Boolean)

    /**
     * Opens (or closes) the side menu over the list.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setOverflowVisible(show: Boolean)

    /**
     * Run once, so returning to a recreated list does not reopen the article.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNewsDetails(newsId: Long)

    /**
     * Marks the news at the position, as the first of a list kept by the reader.
     */
    fun highlightNews(newsId: Long, position: Int)
}

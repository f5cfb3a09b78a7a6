/*
 * Most commands replay their last value on reattach, so loading, refreshing, content visibility
 * and the hint come back as last set. Appended rows, range updates, vote updates and scrolls run
 * once. A reattached view therefore shows only the rows the last setItems carried, not those added
 * later by showComments.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The comment thread: its loading and error states, the rows of the thread, the bottom loading
 * row, the pull to refresh, the first visit's hint and where the list scrolls to.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface CommentListFragmentView : MvpView {
    fun showLoading(visible: Boolean)

    fun showError(error: Throwable)

    /** The thread's rows, all of them: the list shows these instead of what it had. */
    fun setItems(list: MutableList<Any>)

    /** Rows added after those the list has. */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showComments(comments: List<Any>)

    /**
     * Marks count rows from start as changed; runs once and is not replayed.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun notifyRangeChanged(start: Int, count: Int)

    fun setRefreshing(visible: Boolean)

    fun setListLoading(visible: Boolean)

    fun setContentVisible(visible: Boolean)

    /** The first visit's hint over the list. */
    fun setPopUpVisible(visible: Boolean)

    fun hideProgress()

    /** A vote on [commentId] goes out (true) or is done (false). */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun updateCommentVote(commentId: Long, voted: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun scrollToPosition(y: Int)

    /**
     * Takes a list position, unlike the y values of the other two scroll commands.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun scrollToComment(position: Int)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun scrollToCommentOffset(y: Int)
}

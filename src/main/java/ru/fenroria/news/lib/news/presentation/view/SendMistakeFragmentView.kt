/*
 * showProgress and showPreview keep their last call for a reattached view. The three methods
 * marked OneExecutionStateStrategy run once, on the view attached at that time or on the next one
 * to attach, and are then dropped from the view state.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.MistakeData

/**
 * The screen that reports a mistake in an article: the progress is kept for a new view, the
 * results of a send are shown once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SendMistakeFragmentView : MvpView {
    fun showProgress(show: Boolean)

    fun showPreview(mistake: MistakeData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCommentRequired()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)
}

/*
 * Declares what the complaint presenter shows. The reasons, the spinner error and loading are kept
 * and replayed on reattach, while text refusals, send errors and success run once.
 */
package ru.fenroria.news.lib.comments.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.Comment

/**
 * The complaint form: the reasons to pick from (the first is a placeholder), the text, the
 * refusals of an empty text or of no reason, and the result of sending.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CommentComplainFragmentView : MvpView {
    /**
     * The list given here begins with the placeholder, so spinner positions index it directly.
     */
    fun showReasons(reasons: List<Comment>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyFieldError()

    /**
     * Kept in the view state, unlike the other refusals, so a marked spinner stays marked after
     * rotation until a later call with false.
     */
    fun showSpinnerError(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorText(error: String)

    fun showLoading(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessDialog()
}

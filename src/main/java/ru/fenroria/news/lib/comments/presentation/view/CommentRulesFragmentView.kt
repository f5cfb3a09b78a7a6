/*
 * Declares what the rules presenter shows. All three calls are kept and replayed, so a recreated
 * screen gets the rules or the error without loading again.
 */
package ru.fenroria.news.lib.comments.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The comment rules page: the rules as HTML, a fixed error, and the progress while they load.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CommentRulesFragmentView : MvpView {
    fun showRules(rules: String)

    /**
     * Kept in state like the others, so the error is shown again on reattach.
     */
    fun showError(error: Throwable)

    fun showLoading(show: Boolean)
}

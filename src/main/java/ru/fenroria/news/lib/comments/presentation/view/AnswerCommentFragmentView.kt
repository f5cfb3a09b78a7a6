/*
 * Declares what the answer presenter can show. Every call, including clearInput and showError,
 * uses AddToEndSingle, so the latest call of each is replayed to a recreated screen.
 */
package ru.fenroria.news.lib.comments.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.CommentAnswer2

/**
 * The answer to a comment: the draft with the comment it answers, the name and text errors, the
 * progress while it is sent, and a send error.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AnswerCommentFragmentView : MvpView {
    fun showNameError()

    fun showTextError()

    /**
     * The draft carries the comment it answers, so this one call fills the whole form.
     */
    fun showDraft(answer: CommentAnswer2)

    fun setLoading(loading: Boolean)

    fun clearInput()

    fun showError(error: Throwable)
}

/*
 * Declares the callbacks that presenters send to the feedback screens. Only the latest initForm
 * call is kept for replay to a re-attached view, while onPosted and onFailed are delivered once
 * and not replayed.
 */
package ru.fenroria.news.lib.support.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.FeedbackFormData

@StateStrategyType(AddToEndSingleStrategy::class)
interface SupportFragmentView : MvpView {

    fun initForm(formData: FeedbackFormData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPosted()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onFailed()
}

/*
 * Commands the presenter sends to the answers screen, routed through Moxy view state with
 * LifecycleStrategy under the tag lifeCycle.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment.answers

import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType
import unnamed.LifecycleStrategy

@StateStrategyType(LifecycleStrategy::class, tag = "lifeCycle")
interface UserAnswersView: MvpView {
    fun updateAnswer(commentId: Long, highlight: Boolean)
    fun showAnswers(showAnswers: List<Any>)
    fun showLoading(show: Boolean)
}

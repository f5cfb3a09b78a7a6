/*
 * Declares the commands a digest presenter sends to its Moxy view, each with a strategy that
 * decides how the view state keeps it for replay when a view attaches.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.DigestModel
import unnamed.LifecycleStrategy
import unnamed.RubricsFeedCache

/**
 * By default only the latest call of each method is kept and replayed, so after recreation the
 * loading label, overflow data and menu progress show their last values.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface DigestFragmentView : MvpView {
    /**
     * These three commands share the lifeCycle tag, which Moxy passes to LifecycleStrategy with
     * each one.
     */
    @StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
    fun updateLifeCycle(state: DigestModel)

    @StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
    fun resetLifeCycle()

    fun showLoadingLabel(visible: Boolean)

    /**
     * One-execution commands run once and are then dropped, so a recreated view does not repeat
     * this error label.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorLabel(error: Throwable)

    @StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
    fun showError(error: Throwable)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideErrorLabel()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showOverflowMenu(visible: Boolean)

    fun setOverflowMenuData(data: RubricsFeedCache)

    fun showMenuProgress(error: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMigrationDialog(code: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToGallery()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToVideo()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToYoutubeVideo(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSearchTitle(title: String)
}

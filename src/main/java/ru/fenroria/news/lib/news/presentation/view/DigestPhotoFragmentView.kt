/*
 * Moxy view contract. The interface-wide AddToEndSingle strategy keeps one latest call per command
 * and replays it to a new view. The low-profile and back commands are marked OneExecution, so they
 * run once and are never replayed.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.HeaderCard
import unnamed.ThumbnailData

/**
 * The photos of the day in a full-screen pager: the bundle, the photo shown with its texts, and the
 * bars over it; a new view gets the last of each.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface DigestPhotoFragmentView : MvpView {
    fun showPhotoBundle(photoBundle: ThumbnailData)

    fun showPhotoIndex(index: Int)

    fun showPhotoInfo(photoInfo: HeaderCard)

    fun setBarsVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setLowProfile()

    /**
     * A toggle flips the current state, so replaying it would undo it on a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toggleLowProfile()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()
}

/*
 * goBack runs once and is then dropped, so a recreated view does not navigate back a second time.
 * Only showVideos replays.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.ItemPage

/**
 * The video tab's pager of videos; a new view gets the last page of videos.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface VideoFragmentView : MvpView {
    fun showVideos(videoBundle: ItemPage)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()
}

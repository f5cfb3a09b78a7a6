/*
 * On reattach the last setComments replays, then every addComments sent after it, which rebuilds
 * the list. Pages added before that setComments also replay, but ahead of it, so it replaces them.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.CachedComment

/**
 * A profile's comments tab: the first page (after its title row) replaces the list, later pages
 * are added to it, and the end of the list is told once no more pages remain.
 */
interface UserCommentsFragmentView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setComments(items: List<Any>)

    @StateStrategyType(AddToEndStrategy::class)
    fun addComments(items: List<CachedComment>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoadingFinished(finished: Boolean)
}

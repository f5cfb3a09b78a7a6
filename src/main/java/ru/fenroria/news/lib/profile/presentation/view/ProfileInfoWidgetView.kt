/*
 * Each command replays its last call on reattach. Because showNoProfile and showProfile are
 * separate methods, both may replay, in the order they were last called.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.UserProfile

/**
 * The profile row of the settings screen: the signed-in user or a guest, the number of new answers
 * and the loading state.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ProfileInfoWidgetView : MvpView {
    fun showCommentsCount(count: Int)

    fun showLoading(show: Boolean)

    fun showNoProfile()

    fun showProfile(userProfile: UserProfile)
}

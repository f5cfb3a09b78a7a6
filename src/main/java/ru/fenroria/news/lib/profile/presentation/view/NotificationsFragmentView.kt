/*
 * Each command replays its last value on reattach, independently, so the loading flag, the list
 * and the empty state each return as last set.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The notifications screen: the loading state, the list, and the empty state.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NotificationsFragmentView : MvpView {

    fun showLoading(show: Boolean)

    fun showNotifications(notifications: List<Any>)

    fun showEmptyState(show: Boolean)
}

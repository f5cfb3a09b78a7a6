/*
 * Lists the commands of the bottom bar's presenter, each kept as its method's last call and
 * replayed to a reattached view. setTabListenerEnabled has an empty default body, so a view need
 * not implement it.
 */
package ru.fenroria.news.navigation.presentation.presentation

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The bottom bar screen: the selected tab, the profile tab's badge and the new answers' notice.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface BottomBarNavigationView : MvpView {
    fun setNavigationTab(screen: Int)

    fun setNavigationCount(count: Int)

    fun showNewItemsSnackbar(count: Int)

    fun clearNavigationExtras()

    /**
     * The bar already mutes its listener while a tab is selected from code.
     */
    fun setTabListenerEnabled(enabled: Boolean) {}
}

/*
 * Both commands keep their last call; being separate methods, both may replay on reattach, in the
 * order last called.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The profile's parent screen: the signed-in user's details, or the way to sign in.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface UserDetailsParentFragmentView : MvpView {
	fun showUserDetails()

	fun showAuthorization()
}

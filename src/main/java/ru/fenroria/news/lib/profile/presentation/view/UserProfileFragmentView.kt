/*
 * Declares what the profile screen's presenter can push to its view: the loaded user, an error, a
 * loading flag and a count. Each method's annotation sets the Moxy strategy and tag used to store
 * that call.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.LifecycleStrategy
import unnamed.UserProfile

/**
 * This interface-wide AddToEndSingleStrategy is only a default; every method below sets its own
 * strategy, so none of them relies on it.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface UserProfileFragmentView : MvpView {
	@StateStrategyType(tag = "lifeCycle", value = AddToEndSingleStrategy::class)
	fun showUser(user: UserProfile)

	@StateStrategyType(tag = "lifeCycle", value = AddToEndSingleStrategy::class)
	fun showError(error: Throwable)

	@StateStrategyType(tag = "lifeCycle", value = LifecycleStrategy::class)
	fun showLoading(loading: Boolean)

	/**
	 * showCount is dropped after one delivery, so a view created later does not receive the count
	 * again.
	 */
	@StateStrategyType(value = OneExecutionStateStrategy::class)
	fun showCount(count: Int)
}

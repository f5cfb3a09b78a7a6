/*
 * Declares the calls a profile-editing screen accepts from its presenter: the profile with an
 * optional avatar path, loading and update-progress flags, and error signals. The annotations
 * choose how Moxy keeps each call so it can replay it to views that attach later.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.LifecycleStrategy
import unnamed.UserProfile

@StateStrategyType(value = LifecycleStrategy::class, tag = "lifeCycle")
interface UserProfileEditFragmentView : MvpView {
	fun showUserProfile(profile: UserProfile, avatarPath: String?)

	fun showLoading(loading: Boolean)

	fun showUpdatingProgress(updating: Boolean)

	fun showError(error: Throwable)

	/**
	 * These three error calls override the interface default with OneExecutionStateStrategy, so
	 * each is delivered once rather than kept as lasting screen state.
	 */
	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showUpdateError(error: Throwable)

	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showUserNameError()

	@StateStrategyType(OneExecutionStateStrategy::class)
	fun showAboutError()
}

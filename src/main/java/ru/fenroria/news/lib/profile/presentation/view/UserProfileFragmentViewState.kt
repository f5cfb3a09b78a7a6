/*
 * Routes presenter calls to the attached profile views and records them in Moxy's command queue
 * for replay. Each method builds a command that holds its argument and lets the command's strategy
 * update the queue. It then delivers the call to every attached view and lets the strategy react
 * to the delivery. The user, error and loading commands share the tag lifeCycle, while the count
 * command has its own tag and a one-shot strategy.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import unnamed.LifecycleStrategy
import unnamed.UserProfile

class `UserProfileFragmentView$$State` :
    MvpViewState<UserProfileFragmentView>(), UserProfileFragmentView {


    override fun showUser(user: UserProfile) {
        val command =
            LifeCycleUserCommand(
                user
            )
        // Queue first, deliver second: if no view is attached, the return at hasNotView skips
        // afterApply and leaves the command as beforeApply stored it. The other three methods
        // follow the same order.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: UserProfileFragmentView in views) {
            view.showUser(user)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command =
            LifeCycleErrorCommand(
                error
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: UserProfileFragmentView in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun showLoading(loading: Boolean) {
        val command =
            LifeCycleLoadingCommand(
                loading
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: UserProfileFragmentView in views) {
            view.showLoading(loading)
        }
        viewCommands.afterApply(command)
    }

    override fun showCount(count: Int) {
        val command =
            ShowCountCommand(
                count
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view: UserProfileFragmentView in views) {
            view.showCount(count)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Loading uses LifecycleStrategy, while user and error use AddToEndSingleStrategy, although
     * all three pass the same lifeCycle tag.
     */
    inner class LifeCycleLoadingCommand(val loading: Boolean) :
        ViewCommand<UserProfileFragmentView>(
            "lifeCycle",
            LifecycleStrategy::class.java
        ) {
        override fun apply(mvpView: UserProfileFragmentView) {
            mvpView.showLoading(
                loading
            )
        }
    }

    inner class LifeCycleUserCommand(val user: UserProfile) :
        ViewCommand<UserProfileFragmentView>(
            "lifeCycle",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: UserProfileFragmentView) {
            mvpView.showUser(
                user
            )
        }
    }

    inner class LifeCycleErrorCommand(val error: Throwable) :
        ViewCommand<UserProfileFragmentView>(
            "lifeCycle",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: UserProfileFragmentView) {
            mvpView.showError(
                error
            )
        }
    }

    /**
     * With OneExecutionStateStrategy the count is removed from the queue in afterApply once it has
     * been delivered. If no view was attached, it stays queued and is delivered once when a view
     * attaches.
     */
    inner class ShowCountCommand(val count: Int) :
        ViewCommand<UserProfileFragmentView>(
            "showCount",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(mvpView: UserProfileFragmentView) {
            mvpView.showCount(
                count
            )
        }
    }
}

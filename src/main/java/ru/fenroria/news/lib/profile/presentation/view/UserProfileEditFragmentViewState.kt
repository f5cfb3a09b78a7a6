/*
 * Sits between a presenter and the attached edit-profile views. Each interface call is wrapped in
 * a command, handed to the command queue, forwarded to every attached view, and then reported back
 * to the queue. The inner command classes hold the call's arguments, so the queue can later replay
 * the call on a view through apply. The strategy class and tag given to each command decide how
 * the queue keeps it. The three error commands use OneExecutionStateStrategy and the rest use
 * LifecycleStrategy.
 */
package ru.fenroria.news.lib.profile.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import unnamed.LifecycleStrategy
import unnamed.UserProfile

/**
 * Implements the view interface itself, so a presenter can call it whether or not a real view is
 * attached; views and viewCommands are inherited from MvpViewState.
 */
class `UserProfileEditFragmentView$$State` : MvpViewState<UserProfileEditFragmentView>(), UserProfileEditFragmentView {


    override fun showUserProfile(profile: UserProfile, avatarPath: String?) {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowUserProfileCommand(
            profile,
            avatarPath
        )
        // beforeApply runs before the view check, so the command's strategy records it in the
        // queue even when no view is attached; a view attached later gets it through apply.
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so the queue keeps whatever
        // beforeApply stored and nothing is shown now.
        if (hasNotView()) return
        for (view in views) {
            view.showUserProfile(
                profile,
                avatarPath
            )
        }
        // afterApply runs only once every attached view has received the call, so the strategy can
        // keep or drop the command now that it has been delivered.
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as showUserProfile: queue the command, return if there is no view, deliver to
     * each view, then call afterApply.
     */
    override fun showLoading(loading: Boolean) {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowLoadingCommand(loading)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(loading)
        }
        viewCommands.afterApply(command)
    }

    override fun showUpdatingProgress(updating: Boolean) {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowUpdatingProgressCommand(updating)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUpdatingProgress(updating)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun showUpdateError(error: Throwable) {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowUpdateErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUpdateError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun showUserNameError() {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowUserNameErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUserNameError()
        }
        viewCommands.afterApply(command)
    }

    override fun showAboutError() {
        val command: ViewCommand<UserProfileEditFragmentView> = ShowAboutErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showAboutError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tag passed here is the method name, not the lifeCycle tag from the interface annotation;
     * the same holds for every command in this class.
     */
    inner class ShowLoadingCommand(val loading: Boolean) :
        ViewCommand<UserProfileEditFragmentView>(
            "showLoading",
            LifecycleStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showLoading(loading)
        }
    }

    /**
     * avatarPath may be null and is stored and replayed as given.
     */
    inner class ShowUserProfileCommand(val profile: UserProfile, val avatarPath: String?) :
        ViewCommand<UserProfileEditFragmentView>(
            "showUserProfile",
            LifecycleStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showUserProfile(profile, avatarPath)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<UserProfileEditFragmentView>(
            "showError",
            LifecycleStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showError(error)
        }
    }

    inner class ShowUpdatingProgressCommand(val updating: Boolean) :
        ViewCommand<UserProfileEditFragmentView>(
            "showUpdatingProgress",
            LifecycleStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showUpdatingProgress(updating)
        }
    }

    /**
     * Under OneExecutionStateStrategy the command leaves the queue in afterApply after one
     * delivery. If no view was attached, it waits in the queue and is delivered once when a view
     * attaches.
     */
    inner class ShowUpdateErrorCommand(val error: Throwable) :
        ViewCommand<UserProfileEditFragmentView>(
            "showUpdateError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showUpdateError(error)
        }
    }

    inner class ShowUserNameErrorCommand :
        ViewCommand<UserProfileEditFragmentView>(
            "showUserNameError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showUserNameError()
        }
    }

    /**
     * Takes no arguments, so every instance replays the same showAboutError call, as
     * ShowUserNameErrorCommand does for showUserNameError.
     */
    inner class ShowAboutErrorCommand :
        ViewCommand<UserProfileEditFragmentView>(
            "showAboutError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: UserProfileEditFragmentView) {
            view.showAboutError()
        }
    }

}

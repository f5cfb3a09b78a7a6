/*
 * Sits between a presenter and its attached SupportFragmentView instances. Each call becomes a
 * command that Moxy's strategies record, forward to every attached view, and then keep or drop. A
 * call made while no view is attached stays recorded and is replayed when a view attaches.
 */
package ru.fenroria.news.lib.support.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import unnamed.FeedbackFormData

class `SupportFragmentView$$State` : MvpViewState<SupportFragmentView>(), SupportFragmentView {

    override fun initForm(formData: FeedbackFormData) {
        val command = InitFormCommand(formData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.initForm(formData)
        }

        // afterApply lets the strategy drop the command once it is delivered. OnPostedCommand and
        // OnFailedCommand use OneExecutionStateStrategy, so a result message shows once and not
        // again after rotation, while the last InitFormCommand stays queued.
        viewCommands.afterApply(command)
    }

    override fun onFailed() {
        val command = OnFailedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onFailed()
        }

        viewCommands.afterApply(command)
    }

    override fun onPosted() {
        val command = OnPostedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onPosted()
        }

        viewCommands.afterApply(command)
    }

    inner class InitFormCommand(val formData: FeedbackFormData) : ViewCommand<SupportFragmentView>("initForm", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SupportFragmentView) {
            view.initForm(formData)
        }
    }

    inner class OnFailedCommand : ViewCommand<SupportFragmentView>("onFailed", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SupportFragmentView) {
            view.onFailed()
        }
    }

    inner class OnPostedCommand : ViewCommand<SupportFragmentView>("onPosted", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SupportFragmentView) {
            view.onPosted()
        }
    }
}

/*
 * Queues and forwards every ExchangeFragmentView call. Each method wraps its arguments in a
 * ViewCommand and lets the command queue record it under that command's strategy. It then passes
 * the call to every attached view and lets the strategy act on the delivered command. Each command
 * class repeats the tag and strategy declared on the matching interface method, because those two
 * values decide which earlier queued commands it replaces or joins and whether it is kept for
 * replay.
 */
package ru.fenroria.news.lib.exchange.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import unnamed.LifecycleStrategy

class ExchangeFragmentViewState : MvpViewState<ExchangeFragmentView>(), ExchangeFragmentView {

    override fun showLoading(loading: Boolean) {
        val command = ShowLoadingCommand(loading)
        // Recording comes first so that a call made while no view is attached still waits in the
        // queue and reaches the view once it attaches.
        viewCommands.beforeApply(command)
        // Returning here also skips afterApply, so a one-execution command such as
        // ShowExpiredToastCommand stays queued until a view has actually received it.
        if (hasNotView()) return
        views.forEach { it.showLoading(loading) }
        // afterApply runs only after delivery; for OneExecutionStateStrategy this is where the
        // command leaves the queue, so it is not replayed to the next view.
        viewCommands.afterApply(command)
    }

    override fun showRefreshing(refreshing: Boolean) {
        val command = ShowRefreshingCommand(refreshing)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRefreshing(refreshing) }
        viewCommands.afterApply(command)
    }

    override fun showItems(items: List<Any>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showItems(items) }
        viewCommands.afterApply(command)
    }

    override fun showPhoneDialog(phones: List<String>) {
        val command = ShowPhoneDialogCommand(phones)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showPhoneDialog(phones) }
        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(error) }
        viewCommands.afterApply(command)
    }

    override fun showExpiredToast() {
        val command = ShowExpiredToastCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showExpiredToast() }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val loading: Boolean)
        : ViewCommand<ExchangeFragmentView>(
        "lifeCycle",
        LifecycleStrategy::class.java
    ) {
        override fun apply(view: ExchangeFragmentView) {
            view.showLoading(loading)
        }
    }

    /**
     * Uses the method name as tag, matching the interface's class-level AddToEndSingleStrategy, so
     * a new refreshing state replaces the previously queued one and only the latest is replayed.
     */
    inner class ShowRefreshingCommand(val refreshing: Boolean)
        : ViewCommand<ExchangeFragmentView>(
        "showRefreshing",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ExchangeFragmentView) {
            view.showRefreshing(refreshing)
        }
    }

    inner class ShowItemsCommand(val items: List<Any>)
        : ViewCommand<ExchangeFragmentView>(
        "lifeCycle",
        LifecycleStrategy::class.java
    ) {
        override fun apply(view: ExchangeFragmentView) {
            view.showItems(items)
        }
    }

    inner class ShowErrorCommand(val error: Throwable)
        : ViewCommand<ExchangeFragmentView>(
        "lifeCycle",
        LifecycleStrategy::class.java
    ) {
        override fun apply(view: ExchangeFragmentView) {
            view.showError(error)
        }
    }

    inner class ShowPhoneDialogCommand(val phones: List<String>)
        : ViewCommand<ExchangeFragmentView>(
        "showPhoneDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ExchangeFragmentView) {
            view.showPhoneDialog(phones)
        }
    }

    inner class ShowExpiredToastCommand
        : ViewCommand<ExchangeFragmentView>(
        "showExpiredToast",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ExchangeFragmentView) {
            view.showExpiredToast()
        }
    }
}

/*
 * Moxy view state for StoriesFragmentView. Each view method wraps its arguments in a command and
 * passes it through viewCommands before and after calling every attached view. This lets the queue
 * replay state to views that attach later. Each command carries the strategy declared on the
 * interface: showStories is delivered once, and the other commands keep only their latest call at
 * the end of the queue.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import unnamed.Stories

class `StoriesFragmentView$$State` : MvpViewState<StoriesFragmentView>(), StoriesFragmentView {

    override fun showStories(stories: Stories) {
        val showStoriesCommand = ShowStoriesCommand(stories)
        // beforeApply runs before the no-view check, so the command is queued even when no view is
        // attached and is delivered once one attaches.
        viewCommands.beforeApply(showStoriesCommand)

        if (hasNotView()) return

        views.forEach { it.showStories(stories) }

        // afterApply is reached only when views were present; for a one-execution command this is
        // where Moxy drops it from the queue.
        viewCommands.afterApply(showStoriesCommand)
    }

    override fun showStatusSmile(statusSmile: String) {
        val showStatusSmileCommand = ShowStatusSmileCommand(statusSmile)
        viewCommands.beforeApply(showStatusSmileCommand)

        if (hasNotView()) return

        views.forEach { it.showStatusSmile(statusSmile) }

        viewCommands.afterApply(showStatusSmileCommand)
    }

    /**
     * A null buttonText is stored and forwarded unchanged; the view decides how to show it.
     */
    override fun showButtonRead(buttonText: String?) {
        val showButtonReadCommand = ShowButtonReadCommand(buttonText)
        viewCommands.beforeApply(showButtonReadCommand)

        if (hasNotView()) return

        views.forEach { it.showButtonRead(buttonText) }

        viewCommands.afterApply(showButtonReadCommand)
    }

    override fun hideButtonRead() {
        // Show and hide are separate command types, so a queued show and a queued hide can both
        // stay and are replayed in queue order, and the later one decides the final state.
        val hideButtonReadCommand = HideButtonReadCommand()
        viewCommands.beforeApply(hideButtonReadCommand)

        if (hasNotView()) return

        views.forEach { it.hideButtonRead() }

        viewCommands.afterApply(hideButtonReadCommand)
    }

    /**
     * Each command keeps the arguments it was created with, so a replay repeats the original call.
     */
    inner class ShowStoriesCommand(val stories: Stories) :
        ViewCommand<StoriesFragmentView>("showStories", OneExecutionStateStrategy::class.java) {

        override fun apply(view: StoriesFragmentView) {
            view.showStories(stories)
        }
    }

    inner class ShowStatusSmileCommand(val statusSmile: String) :
        ViewCommand<StoriesFragmentView>("showStatusSmile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoriesFragmentView) {
            view.showStatusSmile(statusSmile)
        }
    }

    inner class ShowButtonReadCommand(val buttonText: String?) :
        ViewCommand<StoriesFragmentView>("showButtonRead", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoriesFragmentView) {
            view.showButtonRead(buttonText)
        }
    }

    inner class HideButtonReadCommand :
        ViewCommand<StoriesFragmentView>("hideButtonRead", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoriesFragmentView) {
            view.hideButtonRead()
        }
    }
}

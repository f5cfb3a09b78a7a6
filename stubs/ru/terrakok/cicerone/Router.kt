/*
 * Stand-in for Cicerone's Router (not served here): the router that the app's routers extend.
 */
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

open class Router : BaseRouter() {
    fun navigateTo(screen: Screen) {
        executeCommands(Forward(screen))
    }

    /** Back to the first screen of the chain, which the given screen then replaces. */
    fun newRootScreen(screen: Screen) {
        executeCommands(BackTo(null), Replace(screen))
    }

    fun replaceScreen(screen: Screen) {
        executeCommands(Replace(screen))
    }

    /** Back to the given screen, or to the first one when it is null or not in the chain. */
    fun backTo(screen: Screen?) {
        executeCommands(BackTo(screen))
    }

    fun exit() {
        executeCommands(Back())
    }
}

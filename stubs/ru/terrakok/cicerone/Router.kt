/*
 * Stand-in for Cicerone's Router (not served here): the router that the app's routers extend.
 */
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back

open class Router : BaseRouter() {

    fun exit() {
        executeCommands(Back())
    }

    // PLACEHOLDER, not to land (branch auth): the lead's router calls.
    fun navigateTo(screen: unnamed.NavigationScreen) { unnamed.navigatedTo.add(screen.key) }
    fun replaceWith(screen: unnamed.NavigationScreen) { unnamed.navigatedTo.add("replace " + screen.key) }
    fun back() = exit()
}

/*
 * Stand-in for Cicerone's Router (not served here): the router that the app's routers extend.
 */
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back

open class Router : BaseRouter() {

    fun exit() {
        executeCommands(Back())
    }
}

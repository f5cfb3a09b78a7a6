/*
 * Stand-in for Cicerone's BaseRouter (not served here): the commands a router executes are kept,
 * in order, for the navigator that applies them.
 */
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

abstract class BaseRouter {
    private val commandBuffer = ArrayList<Command>()

    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.addAll(commands)
    }
}

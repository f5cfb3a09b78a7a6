/*
 * Stand-in for Cicerone's BaseRouter (not served here): the commands a router executes go to the
 * navigator that is set, and wait, in order, while none is.
 */
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

abstract class BaseRouter {
    internal val commandBuffer = CommandBuffer()

    internal class CommandBuffer : NavigatorHolder {
        private var navigator: Navigator? = null
        private val pending = ArrayList<Array<Command>>()

        override fun setNavigator(navigator: Navigator) {
            this.navigator = navigator
            pending.forEach { navigator.applyCommands(it) }
            pending.clear()
        }

        override fun removeNavigator() {
            navigator = null
        }

        fun execute(commands: Array<Command>) {
            navigator?.applyCommands(commands) ?: pending.add(commands)
        }
    }

    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.execute(arrayOf(*commands))
    }
}

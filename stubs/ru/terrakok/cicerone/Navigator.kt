/*
 * Stand-in for Cicerone's navigator (not served here): it carries out the commands of a router.
 */
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

interface Navigator {
    fun applyCommands(commands: Array<Command>)
}

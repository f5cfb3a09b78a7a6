/*
 * Stand-in for Cicerone's forward command (not served here): open a screen over the current one.
 */
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

class Forward(val screen: Screen) : Command

/*
 * Stand-in for Cicerone's back-to command (not served here): back to a screen of the chain, or to
 * its first one when the screen is null.
 */
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

class BackTo(val screen: Screen?) : Command

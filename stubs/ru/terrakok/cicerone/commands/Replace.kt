/*
 * Stand-in for Cicerone's replace command (not served here): the screen takes the current one's place.
 */
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

class Replace(val screen: Screen) : Command

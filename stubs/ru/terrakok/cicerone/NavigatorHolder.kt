/*
 * Stand-in for Cicerone's navigator holder (not served here): the screen that shows a router's
 * navigation sets its navigator while it is resumed.
 */
package ru.terrakok.cicerone

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

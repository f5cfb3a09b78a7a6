/*
 * Stand-in for Cicerone's screen (the navigation library is not served here): what a router moves
 * to, known by its key.
 */
package ru.terrakok.cicerone

interface Screen {
    val screenKey: String get() = javaClass.name
}

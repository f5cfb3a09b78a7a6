/*
 * Stand-in for Cicerone's fragment screen (not served here): a screen that a navigator shows as a
 * fragment, which it creates only when it shows it.
 */
package ru.terrakok.cicerone.androidx

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.Screen

open class FragmentScreen(private val creator: () -> Fragment) : Screen {
    fun createFragment(): Fragment = creator()

    companion object {
        fun create(creator: () -> Fragment): FragmentScreen = FragmentScreen(creator)
    }
}

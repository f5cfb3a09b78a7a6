/*
 * Fragment navigator for the widget configuration activity that differs from its base navigator
 * only by giving every fragment transaction a fade transition. Any exception thrown while setting
 * the transition is swallowed, so navigation still proceeds.
 */
package ru.fenroria.news.lib.weather.presentation.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.androidx.AppNavigator as BaseFragmentNavigator
import ru.terrakok.cicerone.androidx.FragmentScreen as FragmentScreenRoute

class ConfigureFragmentNavigator(activity: ConfigureActivity, containerId: Int, fragmentManager: FragmentManager) : BaseFragmentNavigator(activity, containerId, fragmentManager) {
    override fun setupFragmentTransaction(screen: FragmentScreenRoute, fragmentTransaction: FragmentTransaction, currentFragment: Fragment?, nextFragment: Fragment) {
        try {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        } catch (ignored: Exception) {
        }

    }
}

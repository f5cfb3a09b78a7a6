/*
 * Stand-in for Cicerone's fragment navigator (not served here): it shows a router's fragment
 * screens in a container, each on the fragment manager's back stack under its screen key, and
 * starts the activity of an activity screen; back from the first screen finishes the activity.
 */
package ru.terrakok.cicerone.androidx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

open class AppNavigator(
    protected val activity: FragmentActivity,
    private val containerId: Int,
    protected val fragmentManager: FragmentManager = activity.supportFragmentManager
) : Navigator {

    override fun applyCommands(commands: Array<Command>) {
        fragmentManager.executePendingTransactions()
        commands.forEach { applyCommand(it) }
    }

    protected open fun applyCommand(command: Command) {
        // An intent that no activity resolves throws ActivityNotFoundException from this Forward,
        // which Cicerone's AppNavigator catches; a Replace to an activity screen fails the
        // FragmentScreen cast here, where Cicerone starts the activity and finishes this one.
        when (command) {
            is Forward -> if (command.screen is ActivityScreen) activity.startActivity((command.screen as ActivityScreen).createIntent(activity))
                else show(command.screen as FragmentScreen, true)
            is Replace -> {
                val inChain = fragmentManager.backStackEntryCount > 0
                if (inChain) fragmentManager.popBackStackImmediate()
                show(command.screen as FragmentScreen, inChain)
            }
            is BackTo -> backTo(command.screen?.screenKey)
            is Back -> if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStackImmediate() else activity.finish()
        }
    }

    private fun show(screen: FragmentScreen, addToBackStack: Boolean) {
        val next = screen.createFragment()
        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
        setupFragmentTransaction(screen, transaction, fragmentManager.findFragmentById(containerId), next)
        transaction.replace(containerId, next, screen.screenKey)
        if (addToBackStack) transaction.addToBackStack(screen.screenKey)
        transaction.commit()
        // Runs the transaction at once here; Cicerone's navigator only calls commit() at this
        // point.
        fragmentManager.executePendingTransactions()
    }

    private fun backTo(key: String?) {
        val inChain = key != null &&
            (0 until fragmentManager.backStackEntryCount).any { fragmentManager.getBackStackEntryAt(it).name == key }
        if (inChain) {
            fragmentManager.popBackStackImmediate(key, 0)
        } else if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    protected open fun setupFragmentTransaction(
        screen: FragmentScreen,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
    }
}

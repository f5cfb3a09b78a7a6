/*
 * Creates one container fragment per bottom tab and drives its navigation: the tab name in the
 * arguments selects a MainTab, which supplies the router from the app's container registry, and an
 * AppNavigator over the child fragment manager carries out its commands. The navigator is set only
 * while the tab is shown with a view, and it is removed when the view goes. Back, reselection and
 * visibility changes all act through that router and the child stack.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.androidx.AppNavigator
import ru.terrakok.cicerone.commands.Replace

/**
 * The bottom bar's tab fragments, one per tab by the tab's name.
 */
object ScreenFragments {
    /**
     * key must be a MainTab name; any other string fails later, when valueOf runs on the tab's
     * first access.
     */
    fun getFragment(key: String): Fragment = TabContainerFragment().apply {
        arguments = Bundle().apply { putString(TabContainerFragment.TAB, key) }
    }
}

/**
 * One bottom tab: its screens on their own back stack, shown by the tab's router from the app's
 * container registry, the tab's root screen first.
 */
class TabContainerFragment : Fragment(), ValueProvider2, NavigationProvider, BackHandler, DoneListener {

    /**
     * Read from the arguments on each access; a missing TAB throws.
     */
    private val tab: MainTab get() = MainTab.valueOf(requireArguments().getString(TAB)!!)

    /**
     * Looked up anew on each access, which needs the fragment attached to a context.
     */
    private val cicerone
        get() = tab.getRouter((requireContext().applicationContext as CoreApp).appComponent.getContainerRegistry())

    /**
     * Made once per fragment instance, on first use, and bound to the current activity.
     */
    private val navigator by lazy { AppNavigator(requireActivity(), R.id.tab_container, childFragmentManager) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.tab_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any navigator still set before this view decides whether to show.
        cicerone.getNavigatorHolder().removeNavigator()
        if (!isHidden) showScreens()
    }

    override fun onDestroyView() {
        cicerone.getNavigatorHolder().removeNavigator()
        super.onDestroyView()
    }

    /** The tab's screens hear when the bottom bar shows or hides it. */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) showScreens()
        // Child fragments get no callback of their own when this fragment is hidden, so it is
        // passed on to them.
        childFragmentManager.fragments.forEach { it.onHiddenChanged(hidden) }
    }

    /**
     * The shown tab: its root screen the first time (its router's commands, even those that an older
     * activity's tab took, wait until then), later its screen on top with its view built again, so
     * that its toolbar is the activity's action bar.
     */
    private fun showScreens() {
        val top = childFragmentManager.findFragmentById(R.id.tab_container)
        if (top == null) {
            // Nothing in the container yet: the root screen becomes the first fragment.
            navigator.applyCommands(arrayOf(Replace(tab.screenKey)))
        } else {
            // out of sight while its tab was hidden, the old view goes at once, with no exit effect
            top.view?.visibility = View.GONE
            // Detach then attach rebuilds the top fragment's view; commitNow finishes both before
            // the navigator is set.
            childFragmentManager.beginTransaction().detach(top).commitNow()
            childFragmentManager.beginTransaction().attach(top).commitNow()
        }
        cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun provide(): DefaultSetup = cicerone.router

    override fun provideRouter(): Router = cicerone.router

    override fun onBackPressed(): Boolean {
        // An empty child stack returns false, which leaves the back press to the caller.
        if (childFragmentManager.backStackEntryCount == 0) return false
        cicerone.router.exit()
        return true
    }

    /** The tab reselected in the bottom bar (ScreenFragmentController.refreshScreen): its root screen afresh. */
    override fun onDone() {
        cicerone.router.newRootScreen(tab.screenKey)
    }

    companion object {
        const val TAB = "tab"
    }
}

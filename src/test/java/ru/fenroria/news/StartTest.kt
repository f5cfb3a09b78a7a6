package ru.fenroria.news

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractListFragment
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * Null when no fragment is on top, so a wrong start fails the assertion with a null rather
     * than throwing.
     */
    private fun screen(activity: FragmentActivity): String? = topFragment(activity)?.javaClass?.simpleName

    /** Whether the screen shows the text within a minute, the app's loads running meanwhile. */
    private fun shows(activity: FragmentActivity, text: String): Boolean = waitFor {
        // A match is any view under the decor whose text contains the string, ignoring case, so a
        // longer text also passes; whether the view is shown isn't checked here.
        ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    @Test
    fun theLauncherOpensTheNewsTabAndEachTabItsRootScreen() {
        val activity = startApp()
        assertEquals("DigestFragment", screen(activity))
        assertTrue(shows(activity, "New bridge opens over the river"))
        mapOf(R.id.menu_wheather to "WeatherPagerFragment", R.id.menu_video to "VideoFragment",
            R.id.menu_exchange_rate to "ExchangeFragment", R.id.menu_profile to "ProfileFragment").forEach { (tab, root) ->
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            // the tab's root, or the page that it shows on top (the video tab's player)
            assertEquals(root, generateSequence(topFragment(activity)) { it.parentFragment }.map { it.javaClass.simpleName }.firstOrNull { it == root } ?: screen(activity))
        }
    }

    @Test
    fun theShownTabsScreenHoldsTheActionBarWithItsActions() {
        val activity = startApp()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // Titles of the toolbar inside the top fragment's own view, in menu order, hidden items
        // included; the !! calls make a missing fragment or toolbar fail the test.
        fun actions(): List<String> = topFragment(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.let { menu ->
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        }
        // idleFor also moves the clock by a second, so work the switch posts with a delay has run
        // too, not only what is queued now.
        fun show(tab: Int) { tabs.selectedItemId = tab; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals(listOf("Sections", "Search"), actions())
        show(R.id.menu_wheather)
        // The weather tab's toolbar holds a single action. Going back to news then checks that the
        // shown tab's toolbar carries its own menu and not the one left from the previous tab.
        assertEquals(listOf("Выбор города"), actions())
        show(R.id.menu_article_digest)
        assertEquals(listOf("Sections", "Search"), actions())
    }

    @Test
    fun aLinkOpensItsScreen() {
        // A VIEW intent with the app's own scheme, given at launch: the link's host picks the
        // screen that comes on top.
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://weather")))
        assertEquals("WeatherPagerFragment", screen(activity))
    }

    /** A weather widget's tap while the app runs comes to it as a new intent, and opens the weather tab on the city. */
    @Test
    fun aWidgetTapWhileTheAppRunsOpensTheWeatherTab() {
        // The controller is kept so that newIntent can deliver the widget's extra to the running
        // instance through onNewIntent, instead of starting a second activity.
        val app = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // This first wait lets the launch settle on the news tab, so the later check proves that
        // the weather tab came from the new intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.newIntent(Intent().putExtra("widget_city", "novosibirsk"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("WeatherPagerFragment", screen(app.get()))
    }

    @Test
    fun theSupportLinkOpensTheFormWithTheRouterOfItsTab() {
        // A path under the profile host opens a form nested in that tab, not the tab's root.
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://profile/support")))
        assertEquals("SupportFragment", screen(activity))
    }

    /** The profile tab's notifications come from the server's remote settings; a link's text opens its article on the news tab. */
    @Test
    fun aNotificationsLinkOpensItsArticleOnTheNewsTab() {
        val activity = startApp()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.menu_profile
        shadowOf(Looper.getMainLooper()).idle()
        // The notifications action is run directly through the toolbar's menu, with no tap on the
        // bar.
        topFragment(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.notifications, 0)
        // The link's view is taken once it exists under the decor; its click must switch to the
        // news tab and open the article there.
        val link = waitFor { ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, "Read the story", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
        link.performClick()
        waitFor { screen(activity) == "NewsDetailsFragment" }
        // Opening the article also moves the bottom bar's selection to the news tab, not only the
        // fragment.
        assertEquals(R.id.menu_article_digest, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
        assertTrue(shows(activity, "New bridge opens over the river"))
    }

    @Test
    fun aReselectedTabGoesBackToItsRootScreen() {
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/list?regionid=1&rubric=news")))
        val list = screen(activity)
        // The list link puts a list above the digest in the news tab, so the top screen must not
        // be the root.
        assertTrue(list != "DigestFragment")
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        fun tap(tab: Int) { tabs.selectedItemId = tab; shadowOf(Looper.getMainLooper()).idle() }
        // back on the news tab from another, its list is still on top; a tap on it again goes back to its root
        tap(R.id.menu_wheather)
        tap(R.id.menu_article_digest)
        assertEquals(list, screen(activity))
        tap(R.id.menu_article_digest)
        assertEquals("DigestFragment", screen(activity))
    }

    @Test
    fun aListMenuSettingsOpenTheSettings() {
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/list?regionid=1&rubric=news")))
        // Walks the fragment tree depth first, each fragment's children listed before the fragment
        // itself.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { all(it.childFragmentManager.fragments) + it }
        val list = all(activity.supportFragmentManager.fragments).filterIsInstance<AbstractListFragment>().first { it.isVisible }
        // The presenter's settings action is called directly, with no menu involved; its
        // navigation must end on the profile tab's root.
        list.getListPresenter().onSettingsClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ProfileFragment", screen(activity))
    }
}

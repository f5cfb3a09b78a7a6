/*
 * Robolectric tests that open the digest's sections menu through its toolbar action, tap one view
 * inside the popup and report which fragment ends up on top. pressInMenu requires the digest to be
 * the top fragment, so a test must go back to it before a second pick. It finds the popup as the
 * latest one Robolectric recorded and waits until the pick has dismissed it.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.ui.CoreWebFragment
import ru.fenroria.news.lib.news.R
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The digest's menu of sections from the app's start: its favourites and history buttons open those
 * lists on the news tab, a theme that is no article opens as a web page, and the menu closes with the
 * pick.
 */
@RunWith(RobolectricTestRunner::class)
class DigestMenuTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun pressInMenu(activity: FragmentActivity, pick: (View) -> View): String? {
        val digest = topFragment(activity)!!
        assertEquals("DigestFragment", digest.javaClass.simpleName)
        // the menu as the toolbar's Sections opens it
        digest.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.sections, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The menu is a PopupWindow, so it is reached through the shadow application's record of
        // the last shown popup rather than through the view tree.
        val menu = shadowOf(activity.application).latestPopupWindow
        pick(menu.contentView!!).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the pick closes the menu (a link is resolved on the io threads)
        waitFor { !menu.isShowing }
        return topFragment(activity)?.javaClass?.simpleName
    }

    @Test
    fun theMenusFavouritesAndHistoryOpenTheirLists() {
        val activity = startApp()
        // the menu opens only when asked for
        assertNull(shadowOf(activity.application).latestPopupWindow)
        assertEquals("FavoriteFragment", pressInMenu(activity) { it.findViewById<View>(R.id.favoriteButton)!! })
        // Going back returns to the digest, which the next pressInMenu asserts before it opens the
        // menu again.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("HistoryFragment", pressInMenu(activity) { it.findViewById<View>(R.id.historyButton)!! })
    }

    @Test
    fun aThemeWhoseLinkIsNoArticleOpensAsAWebPage() {
        val activity = startApp()
        val theme = pressInMenu(activity) { menu ->
            var row = ArrayList<View>().apply { menu.findViewsWithText(this, "The river", View.FIND_VIEWS_WITH_TEXT) }.single()
            // single fails the test unless exactly one view in the menu holds the text; the walk
            // then climbs from that view to its clickable row.
            while (!row.hasOnClickListeners()) row = row.parent as View
            row
        }
        assertEquals("WebFragment", theme)
        assertEquals("https://news.example/theme/river/", topFragment(activity)!!.requireArguments().getString(CoreWebFragment.EXTRA_URL))
    }
}

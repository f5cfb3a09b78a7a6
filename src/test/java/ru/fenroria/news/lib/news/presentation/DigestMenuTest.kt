package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment

/**
 * The digest's menu of sections from the app's start: its favourites and history buttons open those
 * lists on the news tab, and the menu closes with the pick.
 */
@RunWith(RobolectricTestRunner::class)
class DigestMenuTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun pressInMenu(activity: FragmentActivity, button: Int): String? {
        val digest = topFragment(activity)!!
        assertEquals("DigestFragment", digest.javaClass.simpleName)
        // the menu as the toolbar's Sections opens it
        digest.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.sections, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(activity.application).latestPopupWindow
        menu.contentView!!.findViewById<android.view.View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the pick closes the menu
        assertFalse(menu.isShowing)
        return topFragment(activity)?.javaClass?.simpleName
    }

    @Test
    fun theMenusFavouritesAndHistoryOpenTheirLists() {
        val activity = startApp()
        // the menu opens only when asked for
        assertNull(shadowOf(activity.application).latestPopupWindow)
        assertEquals("FavoriteFragment", pressInMenu(activity, R.id.favoriteButton))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("HistoryFragment", pressInMenu(activity, R.id.historyButton))
    }
}

package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment

/**
 * The digest's menu of sections from the app's start: its favourites and history buttons open those
 * lists on the news tab.
 */
@RunWith(RobolectricTestRunner::class)
class DigestMenuTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun pressInMenu(activity: FragmentActivity, button: Int): String? {
        val digest = topFragment(activity)!!
        assertEquals("DigestFragment", digest.javaClass.simpleName)
        // the menu as the presenter shows it
        (digest as DigestFragmentView).showOverflowMenu(true)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.application).latestPopupWindow.contentView!!.findViewById<android.view.View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return topFragment(activity)?.javaClass?.simpleName
    }

    @Test
    fun theMenusFavouritesAndHistoryOpenTheirLists() {
        val activity = startApp()
        assertEquals("FavoriteFragment", pressInMenu(activity, R.id.favoriteButton))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("HistoryFragment", pressInMenu(activity, R.id.historyButton))
    }
}

package ru.fenroria.news.lib.news.presentation

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer

/**
 * The digest's menu of sections from the app's start: its favourites and history buttons open those
 * lists on the news tab.
 */
@RunWith(RobolectricTestRunner::class)
class DigestMenuTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun top(fragments: List<Fragment>): Fragment? =
        fragments.lastOrNull { it.isVisible }?.let { top(it.childFragmentManager.fragments) ?: it }

    private fun pressInMenu(activity: FragmentActivity, button: Int): String? {
        val digest = top(activity.supportFragmentManager.fragments)!!
        assertEquals("DigestFragment", digest.javaClass.simpleName)
        // the menu as the presenter shows it
        (digest as DigestFragmentView).showOverflowMenu(true)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.application).latestPopupWindow.contentView!!.findViewById<android.view.View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return top(activity.supportFragmentManager.fragments)?.javaClass?.simpleName
    }

    private fun start(): FragmentActivity {
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun theMenusFavouritesAndHistoryOpenTheirLists() {
        val activity = start()
        assertEquals("FavoriteFragment", pressInMenu(activity, R.id.favoriteButton))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("HistoryFragment", pressInMenu(activity, R.id.historyButton))
    }
}

/*
 * A Robolectric test that walks the favourites flow from the app's start on one LocalNewsServer
 * kept by a companion class rule. open finds a header in a given list or on the top fragment's
 * view, climbs to its clickable row, taps it and waits until NewsDetailsFragment is on top showing
 * the article's body. The test then toggles the star, goes back, opens the favourites list through
 * the digest's overflow menu and repeats the toggle from there.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * From the app's start: the article's favourite action (its menu's star) keeps it in the app's
 * storage, and the favourites list that the digest's menu opens shows it until it is taken out.
 */
@RunWith(RobolectricTestRunner::class)
class FavouriteFromArticleTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * A null view gives an empty search and so returns null.
     */
    private fun shown(view: View?, text: String): View? =
        ArrayList<View>().apply { view?.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }

    /** Taps the shown text's row (in [list], else on the top screen) and waits for the article to show its text. */
    private fun open(activity: FragmentActivity, header: String, list: View? = null) {
        var row: View? = waitFor { shown(list ?: topFragment(activity)?.view, header) }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        // The !! fails the test if the climb found no clickable ancestor.
        row!!.performClick()
        waitFor { topFragment(activity) is NewsDetailsFragment && shown(activity.window.decorView, "The bridge was opened on Monday morning.") != null }
    }

    @Test
    fun theArticlesFavouriteActionListsItAndTakesItOut() {
        val activity = startApp()
        open(activity, "New bridge opens over the river")
        activity.findViewById<View>(R.id.favorite)!!.performClick()
        activity.onBackPressed()
        // After going back, a second of looper time passes; the overflow menu is then opened
        // through DigestFragmentView directly rather than through its toolbar action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (topFragment(activity) as DigestFragmentView).showOverflowMenu(true)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.application).latestPopupWindow.contentView!!.findViewById<View>(R.id.favoriteButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = topFragment(activity) as FavoriteFragment
        // (the list's rows: its toolbar shows a news title too)
        waitFor { shown(list.recyclerView, "New bridge opens over the river") }

        // taken out again in the article opened from the list, it leaves the list
        open(activity, "New bridge opens over the river", list.recyclerView)
        activity.findViewById<View>(R.id.favorite)!!.performClick()
        activity.onBackPressed()
        // The identity check requires going back to land on the same list instance, which must
        // then have dropped the row.
        waitFor { topFragment(activity) === list && shown(list.recyclerView, "New bridge opens over the river") == null }
    }
}

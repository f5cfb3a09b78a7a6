/*
 * Drives the interstitial ad and observes it only through the app's preferences. The first test
 * opens news from the digest and swipes the pager. The second builds InterstitialManager directly
 * and feeds it three opened news. Each assertion reads the stored "data_interstitial" time rather
 * than any shown view, and "version_interstitial" must already hold the running version for an ad
 * to load. Every step idles the main looper for a simulated second so the load and its callbacks
 * have finished before the preference is read.
 */
package ru.fenroria.news

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsPagerFragment
import unnamed.InterstitialManager
import unnamed.LocalNewsServer
import unnamed.NewsRepository
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor
import java.time.Duration

/**
 * The interstitial on opening news, through the ads SDK stand-in (a plain ad for the app's ad unit):
 * the third news opened tries it, and once shown none shows again for adInterstitialsDisplayInterval
 * seconds (180), the next show's time kept under "data_interstitial".
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private val app = RuntimeEnvironment.getApplication() as CoreApp
    private val preferences = app.appComponent.getPreferences()

    /** No ad loads on the first start of a version: a device's later start has it stored. */
    private fun secondStart() = preferences.edit().putString("version_interstitial", app.versionName()).commit()

    /**
     * Zero means no show has been recorded yet.
     */
    private fun shownAt(): Long = preferences.getLong("data_interstitial", 0L)

    /**
     * Advances the paused main looper's clock by one second, running any delayed tasks that fall
     * due in that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun tap(activity: FragmentActivity, text: String) {
        var item: View? = waitFor {
            ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
        }
        // The matched view is often a label inside the clickable row, so the loop climbs through
        // parents until one has a click listener.
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idle()
    }

    @Test
    fun theThirdNewsOpenedFromTheDigestShowsTheAdThenNoneWithinTheInterval() {
        secondStart()
        val activity = startApp()
        // the supercover is the first of the digest's news in the pager; each page swiped to is one more opened
        tap(activity, "New bridge opens over the river")
        // The pager can be the top fragment itself or the parent of the shown page, so both are
        // tried.
        val pager = waitFor { topFragment(activity)?.parentFragment as? NewsPagerFragment ?: topFragment(activity) as? NewsPagerFragment }
        val pages = pager.requireView().findViewById<ViewPager>(R.id.viewPager)!!
        fun swipeTo(page: Int) { pages.currentItem = page; idle() }
        swipeTo(1)
        // Two news have been opened so far (the cover and page 1), so no ad has been recorded yet.
        assertEquals(0L, shownAt())
        val before = System.currentTimeMillis()
        swipeTo(2)
        val shown = waitFor { shownAt().takeIf { it > 0 } }
        // The stored value is the show's moment plus 180000 ms, so it must fall between the clock
        // before the swipe plus 180 s and the clock now plus 180 s.
        assertTrue(shown >= before + 180_000 && shown <= System.currentTimeMillis() + 180_000)
        // three more: the third of them finds the interval running
        swipeTo(1); swipeTo(0); swipeTo(1)
        idle()
        assertEquals(shown, shownAt())
    }

    /**
     * Builds a manager for the demo unit whose repository allows ads for any news. The version
     * defaults to the running one, so the first-start rule doesn't apply. It idles once so the
     * manager's setup work settles.
     */
    private fun manager(version: String = app.versionName()) = InterstitialManager("demo-interstitial", app, version, preferences,
        app.appComponent.getSessionController(), object : NewsRepository { override fun isAdAllowed(newsId: Long) = Single.just(true) },
        0, app.appComponent.getRepository()).also { idle() }

    /** Three news opened: the third tries the ad; what is kept under "data_interstitial" after. */
    private fun openThree(manager: InterstitialManager): Long {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        (1L..3L).forEach { manager.onNewsOpened(it, activity) }
        // The real sleep gives any work running off the main thread time to finish before the
        // looper is drained.
        Thread.sleep(200)
        idle()
        return shownAt()
    }

    @Test
    fun theNextShowTimeKeptFromAnEarlierRunHoldsTheAdBackUntilItPasses() {
        val later = System.currentTimeMillis() + 60_000
        preferences.edit().putLong("data_interstitial", later).commit()
        // A stored time still in the future holds the ad back, so the value is left unchanged.
        assertEquals(later, openThree(manager()))

        preferences.edit().putLong("data_interstitial", System.currentTimeMillis() - 1).commit()
        val before = System.currentTimeMillis()
        // A time just past lets the third news show the ad, which sets the next show at least 180
        // s ahead.
        assertTrue(openThree(manager()) >= before + 180_000)

        // the first start of a new version loads no ad, and keeps the version for the next
        preferences.edit().putLong("data_interstitial", 1L).commit()
        assertEquals(1L, openThree(manager("3.27.0")))
        assertEquals("3.27.0", preferences.getString("version_interstitial", ""))
    }
}

/*
 * A Robolectric test that starts the app, taps the digest's weather and currency informers in turn
 * and reads the class name of the top fragment each tap leaves; a fresh LocalNewsServer runs for
 * the test through a method rule.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The digest's informers from the app's start: the weather's opens the weather tab, the rates' the
 * exchange tab.
 */
@RunWith(RobolectricTestRunner::class)
class DigestInformersTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theWeatherAndCurrencyInformersOpenTheirTabs() {
        val activity = startApp()
        fun tap(informer: Int): String? {
            // The click goes to the informer's container child, not to the informer view found by
            // its id.
            waitFor { activity.findViewById<View>(informer)?.takeIf { it.isShown } }.findViewById<View>(R.id.container)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return topFragment(activity)?.javaClass?.simpleName
        }
        assertEquals("WeatherPagerFragment", tap(R.id.weatherView))
        // Selecting the digest item brings the digest back, so the currency informer can be found.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.menu_article_digest
        assertEquals("ExchangeFragment", tap(R.id.currencyView))
    }
}

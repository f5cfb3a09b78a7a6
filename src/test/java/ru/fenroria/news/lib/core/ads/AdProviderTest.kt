/*
 * Checks that AdProvider preloads native ads by unit id and hands them to listeners that are added
 * later, and that AdUnitPagerAdapter binds a delivered ad into its page views. The shared load
 * helper preloads one ad and drains the main looper so the request completes. It then registers a
 * Listener and drains again, so the stored ad or error reaches that listener.
 */
package ru.fenroria.news.lib.core.ads

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.ads.pager.AdUnitPagerAdapter

@RunWith(RobolectricTestRunner::class)
class AdProviderTest {

    /**
     * Collects every ad and error delivered, so a test can count both; a listener that gets
     * neither keeps both lists empty.
     */
    private class Listener : AdsStorage.AdLoadListener {
        val ads = mutableListOf<NativeAd>()
        val errors = mutableListOf<AdRequestError>()
        override fun onAdLoaded(ad: NativeAd) { ads += ad }
        override fun onAdFailedToLoad(adRequestError: AdRequestError) { errors += adRequestError }
    }

    private fun load(unitId: String) = Listener().also { listener ->
        AdProvider(RuntimeEnvironment.getApplication()).run {
            preload(unitId, 1)
            // This idle runs the load before any listener exists, so the assertions only pass if
            // the result is kept and handed to a listener added afterwards.
            shadowOf(Looper.getMainLooper()).idle()
            addListener(listener)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun loadsAnAdForAUnitIdAndReportsAnErrorForAnEmptyOne() {
        val loaded = load("R-M-1-1")
        assertEquals(1, loaded.ads.size)
        assertTrue(loaded.ads[0].adAssets.title!!.contains("R-M-1-1"))
        assertTrue(loaded.errors.isEmpty())

        // A blank unit id is expected to produce exactly one error and no ad.
        val failed = load(" ")
        assertTrue(failed.ads.isEmpty())
        assertEquals(1, failed.errors.size)
    }

    @Test
    fun theAdPagerShowsALoadedAdInItsViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // single() fails the test unless the load delivered exactly one ad.
        val ad = load("R-M-1-2").ads.single()
        val adapter = AdUnitPagerAdapter(context).apply { setData(listOf(ad)) }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // If the page view has no title view, ?. yields null, and the comparison fails instead of
        // throwing.
        assertEquals(ad.adAssets.title, holder.itemView.findViewById<TextView>(R.id.title)?.text)
    }
}

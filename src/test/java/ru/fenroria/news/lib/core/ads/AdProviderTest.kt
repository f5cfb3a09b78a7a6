package ru.fenroria.news.lib.core.ads

import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdProviderTest {

    private class Listener : AdsStorage.AdLoadListener {
        val ads = mutableListOf<NativeAd>()
        val errors = mutableListOf<AdRequestError>()
        override fun onAdLoaded(ad: NativeAd) { ads += ad }
        override fun onAdFailedToLoad(adRequestError: AdRequestError) { errors += adRequestError }
    }

    private fun load(unitId: String) = Listener().also { listener ->
        AdProvider(RuntimeEnvironment.getApplication()).run {
            preload(unitId, 1)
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

        val failed = load(" ")
        assertTrue(failed.ads.isEmpty())
        assertEquals(1, failed.errors.size)
    }
}

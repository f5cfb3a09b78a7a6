/*
 * Builds a large native ad holder on a real AdProvider and an AdBlock with its settings, and
 * checks that setting a position makes the holder fetch the preloaded ad and lay it out. The
 * provider must preload the same unit id that the block names, and the looper must idle before the
 * holder exists so the ad is already stored. Idling again after setPosition lets the delivery
 * reach the binding.
 */
package ru.fenroria.news.lib.core.ads

import android.graphics.Color
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.databinding.LargeAdsNativeBinding
import unnamed.AdBlock
import unnamed.AdSettings
import unnamed.AdSize
import unnamed.NativeAdParameters

@RunWith(RobolectricTestRunner::class)
class NativeAdViewHolderTest {

    @Test
    fun aLargeHolderShowsTheAdItsStorageLoadsWithTheBlockSettings() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val provider = AdProvider(context).apply { preload("R-M-1-3", 1) }
        shadowOf(Looper.getMainLooper()).idle()
        val binding = LargeAdsNativeBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // The media height asserted below equals a quarter of the screen height, matching the
        // 0.25f given here.
        val settings = AdSettings(AdSize.LARGE, false, true, Color.BLUE, Color.WHITE, 1f, 0.25f)
        val parameters = NativeAdParameters(true, 40f, 8f, Color.BLACK, Color.YELLOW)
        val block = AdBlock(emptyList(), "R-M-1-3", "yandex", parameters, null, settings, "native", "feed")

        // No bind method is called directly; setPosition alone is expected to start loading and
        // binding the ad.
        NativeAdViewHolder(binding, adBlock = block, adsStorage = provider, adsEnabled = true).setPosition(2)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Ad R-M-1-3", binding.title.text.toString())
        assertEquals("Open", binding.callToAction.text.toString())
        assertEquals(View.GONE, binding.domainContainer.visibility)
        // The ad's still image is shown.
        assertEquals(View.VISIBLE, binding.media.visibility)
        // Integer division: on an 800px-high screen the expected media height is 200px.
        assertEquals(context.resources.displayMetrics.heightPixels / 4, binding.mediaContainer.layoutParams.height)
    }
}

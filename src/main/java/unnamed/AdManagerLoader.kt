/*
 * Loads a slider native ad for one block id, passes the result to a single listener, then binds
 * the ad to a view and fills a pager adapter with its individual ads. setBlockId must be called
 * first with a non-empty id. It builds the request configuration and the loader and registers this
 * object as the load callback; until then, setListener, removeListener and loadAd do nothing. Load
 * results come back through the SliderAdLoadListener callbacks and go to whichever listener is
 * currently set.
 */
package unnamed

import android.content.Context

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.nativeads.SliderAd
import com.yandex.mobile.ads.nativeads.SliderAdLoadListener
import com.yandex.mobile.ads.nativeads.SliderAdLoader

import java.util.ArrayList

import unnamed.AdsUnitLoader.AdsUnitListener

class AdManagerLoader(private val applicationContext: Context) : AdsUnitLoader, SliderAdLoadListener {

    private var blockId = ""
    private lateinit var loader: SliderAdLoader
    private lateinit var requestConfig: NativeAdRequestConfiguration
    private var listener: AdsUnitListener? = null

    override fun setBlockId(blockId: String) {
        if (blockId.isEmpty()) return
        this.blockId = blockId
        requestConfig = NativeAdRequestConfiguration.Builder(blockId).build()
        loader = SliderAdLoader(applicationContext)
        loader.setSliderAdLoadListener(this)
    }

    override fun setListener(listener: AdsUnitListener) {
        if (blockId.isEmpty()) return
        this.listener = listener
    }

    override fun removeListener(listener: AdsUnitListener) {
        if (blockId.isEmpty()) return
        // Clears the listener no matter which listener is passed in.
        this.listener = null
    }

    override fun loadAd() {
        // Ignores a load request made before a non-empty block id has been set.
        if (!this::requestConfig.isInitialized || !this::loader.isInitialized) return
        loader.loadSlider(requestConfig)
    }

    override fun onSliderAdLoaded(sliderAd: SliderAd) {
        listener?.onLoaded(sliderAd)
    }

    override fun onSliderAdFailedToLoad(error: AdRequestError) {
        listener?.onLoadFailed()
    }

    override fun showAd(nativeAdUnit: SliderAd, nativeAdUnitView: NativeAdViewBinder, viewPagerAdapter: AdsPagerAdapter) {
        bindSliderAd(nativeAdUnit, nativeAdUnitView)
        addAdsToPager(nativeAdUnit, viewPagerAdapter)
    }

    private fun bindSliderAd(nativeAd: SliderAd, viewBinder: NativeAdViewBinder) {
        try {
            nativeAd.bindSliderAd(viewBinder)
        } catch (ex: Exception) {
            // binding failures are ignored
        }
    }

    private fun addAdsToPager(nativeAd: SliderAd, viewPagerAdapter: AdsPagerAdapter) {
        // The adapter receives its own ArrayList copy of the slider's ads.
        viewPagerAdapter.setItems(ArrayList(nativeAd.nativeAds))
    }
}

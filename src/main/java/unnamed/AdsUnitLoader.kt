/*
 * A row sets the block id and a listener, then calls loadAd. The listener hears either the slider
 * or a failure, and on success the row passes that slider, its own binder and its pager adapter to
 * showAd. removeListener detaches a row that no longer wants results.
 */
package unnamed

import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.nativeads.SliderAd

/**
 * Loads the slider ads of one ad unit for a pager row: the row sets the unit, listens, loads, and
 * has a loaded slider shown in its ad view and pager.
 */
interface AdsUnitLoader {
    fun setBlockId(blockId: String)

    fun setListener(listener: AdsUnitListener)

    fun removeListener(listener: AdsUnitListener)

    fun loadAd()

    fun showAd(nativeAdUnit: SliderAd, nativeAdUnitView: NativeAdViewBinder, viewPagerAdapter: AdsPagerAdapter)

    /**
     * Told of each load's end: the slider, or that it failed.
     */
    interface AdsUnitListener {
        fun onLoaded(nativeAdUnit: SliderAd)

        fun onLoadFailed()
    }
}

// Stand-in for the Yandex Mobile Ads SDK: native ad loading. A load answers from the request
// itself: a blank ad unit id gives an AdRequestError, any other id a plain native ad.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.PlainAds

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        PlainAds.answer(configuration.adUnitId, ::PlainNativeAd, { listener?.onAdLoaded(it) }, { listener?.onAdFailedToLoad(it) })
    }
}

interface SliderAdLoadListener {
    fun onSliderAdLoaded(sliderAd: SliderAd)
    fun onSliderAdFailedToLoad(error: AdRequestError)
}

/** A slider holds several native ads of one ad unit; the stand-in gives three. */
class SliderAd internal constructor(adUnitId: String) {
    val nativeAds: List<NativeAd> = List(3) { PlainNativeAd(adUnitId) }

    @Throws(NativeAdException::class)
    fun bindSliderAd(binder: NativeAdViewBinder) {
        nativeAds.first().bindNativeAd(binder)
    }
}

class SliderAdLoader(context: Context) {
    private var listener: SliderAdLoadListener? = null

    fun setSliderAdLoadListener(listener: SliderAdLoadListener?) {
        this.listener = listener
    }

    fun loadSlider(configuration: NativeAdRequestConfiguration) {
        PlainAds.answer(configuration.adUnitId, ::SliderAd, { listener?.onSliderAdLoaded(it) }, { listener?.onSliderAdFailedToLoad(it) })
    }
}

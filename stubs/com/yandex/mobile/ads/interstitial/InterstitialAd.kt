// Stand-in for the Yandex Mobile Ads SDK: interstitial ads. A load answers from the ad unit id (a
// blank one gives an AdRequestError); showing the plain ad reports it shown, seen and dismissed at
// once, as there is no screen of its own.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.PlainAds

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(error: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class InterstitialAd internal constructor(private val adUnitId: String) {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    /**
     * The activity goes unused here, while the SDK shows the ad over that activity and calls
     * onAdDismissed only once the user closes it.
     */
    fun show(activity: Activity) {
        listener?.run {
            onAdShown()
            onAdImpression(PlainAds.impression(adUnitId, "interstitial"))
            onAdDismissed()
        }
    }
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        PlainAds.answer(configuration.adUnitId, ::InterstitialAd, { listener?.onAdLoaded(it) }, { listener?.onAdFailedToLoad(it) })
    }
}

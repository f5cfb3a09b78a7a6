/*
 * Listens to interstitial ad events. Only impressions lead to action: they are forwarded to
 * AnalyticsBroadcaster tagged as an interstitial ad. Shown, dismissed and clicked events do
 * nothing.
 */
package unnamed

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import io.appmetrica.analytics.AdType

/**
 * The internal constructor keeps creation inside the module, where InterstitialManager attaches
 * one to each loaded ad.
 */
class InterstitialEventListener internal constructor() : InterstitialAdEventListener {
    override fun onAdFailedToShow(error: AdError) { "onAdFailedToShow ${error.description}" }
    override fun onAdShown() {}
    override fun onAdDismissed() {}
    override fun onAdClicked() {}
    override fun onAdImpression(impression: ImpressionData?) {
        AnalyticsBroadcaster.reportImpression(impression, AdType.INTERSTITIAL, "interstitial")
    }
}

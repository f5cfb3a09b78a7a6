/*
 * Turns each adapter callback into a short word in one ordered list, so a test compares the whole
 * sequence with a single assertEquals. Calls that mean the same across kinds write the same word,
 * e.g. onInterstitialLoaded and onRewardedAdLoaded both write "loaded", so expected lists read
 * alike for every kind.
 */
package com.yandex.mobile.ads.mediation

import android.view.View
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedReward
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

/** Every callback of the four adapter kinds, in the order they come; printed too when [print]. */
class RecordingListener(private val print: Boolean = false) :
    MediatedBannerAdapter.MediatedBannerAdapterListener,
    MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    MediatedRewardedAdapterListener, MediatedNativeAdapterListener {
    val events = mutableListOf<String>()
    /**
     * Set only by the banner's onAdLoaded, after "loaded" is recorded; stays null for the other
     * kinds.
     */
    var view: View? = null

    /**
     * With print on, each event also goes to standard output as it arrives.
     */
    private fun on(event: String) {
        events += event
        if (print) println(event)
    }

    override fun onAdLoaded(view: View) = on("loaded").also { this.view = view }
    override fun onAppInstallAdLoaded(ad: MediatedNativeAd) = on("loaded")
    override fun onContentAdLoaded(ad: MediatedNativeAd) = on("loaded")
    override fun onInterstitialLoaded() = on("loaded")
    override fun onRewardedAdLoaded() = on("loaded")
    override fun onAdFailedToLoad(error: MediatedAdRequestError) = failed(error)
    override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) = failed(error)
    override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) = failed(error)
    /**
     * The "failed CODE: DESCRIPTION" form is what the adapter tests' expected strings match.
     */
    private fun failed(error: MediatedAdRequestError) = on("failed ${error.code}: ${error.description}")
    override fun onInterstitialShown() = on("shown")
    override fun onRewardedAdShown() = on("shown")
    override fun onAdImpression() = on("impression")
    override fun onAdClicked() = on("clicked")
    override fun onInterstitialClicked() = on("clicked")
    override fun onRewardedAdClicked() = on("clicked")
    override fun onAdLeftApplication() = on("left application")
    override fun onInterstitialLeftApplication() = on("left application")
    override fun onRewardedAdLeftApplication() = on("left application")
    /**
     * Only the arrival is recorded; the reward, which may be null, is not.
     */
    override fun onRewarded(reward: MediatedReward?) = on("rewarded")
    override fun onInterstitialDismissed() = on("dismissed")
    override fun onRewardedAdDismissed() = on("dismissed")
}

/*
 * Passes AppNext native ad callbacks on to the mediation adapter listener. When an ad loads, it
 * builds a renderer and the mediated assets from the same ad, combines them through the mediated
 * ad factory, and reports the result as an app-install ad. Impressions and clicks are forwarded as
 * they arrive, and errors go through the error converter as a load failure.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

internal class AppNextNativeListener(
    private val mediatedNativeAdapterListener: MediatedNativeAdapterListener,
    private val appNextAdapterErrorConverter: AppNextAdapterErrorConverter,
    private val appNextAdAssetsCreator: AppNextAdAssetsCreator,
    private val nativeAdRendererFactory: AppNextNativeAdRendererFactory = AppNextNativeAdRendererFactory(),
    private val mediatedNativeAdFactory: AppNextMediatedNativeAdFactory = AppNextMediatedNativeAdFactory()
) : NativeAdListener() {

    override fun adImpression(ad: NativeAd?) {
        mediatedNativeAdapterListener.onAdImpression()
    }

    override fun onAdClicked(ad: NativeAd?) {
        mediatedNativeAdapterListener.onAdClicked()
        // A click is reported as both a click and leaving the application, in that order.
        mediatedNativeAdapterListener.onAdLeftApplication()
    }

    override fun onAdLoaded(nativeAd: NativeAd, type: AppnextAdCreativeType?) {
        // The renderer and the assets are both built from the loaded ad before the mediated ad
        // that joins them is created.
        val appNextNativeAdRenderer = nativeAdRendererFactory.create(nativeAd)
        val mediatedNativeAdAssets = appNextAdAssetsCreator.createMediatedNativeAdAssets(nativeAd)
        val mediatedInterstitial = mediatedNativeAdFactory.create(
            nativeAd,
            appNextNativeAdRenderer,
            mediatedNativeAdAssets
        )
        mediatedNativeAdapterListener.onAppInstallAdLoaded(mediatedInterstitial)
    }

    override fun onError(ad: NativeAd?, error: AppnextError?) {
        // If the error is null, its message is null too, and that null goes to the converter.
        mediatedNativeAdapterListener.onAdFailedToLoad(
            appNextAdapterErrorConverter.convertFromAppNextError(error?.errorMessage)
        )
    }
}
